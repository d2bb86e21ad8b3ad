/*
 * Stores an activity's key, name, code and category id. The audit fields and their stamping come
 * from OfertaEducativaAuditedModelImpl. Key handling, clone and ordering come from the base class.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.Activity;

public class ActivityImpl extends OfertaEducativaAuditedModelImpl<Activity> implements Activity {

	/**
	 * The primary key is the activity id itself; setPrimaryKey and setActivityId write the same
	 * field.
	 */
	@Override
	public long getPrimaryKey() {
		return _activityId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_activityId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return Activity.class;
	}

	@Override
	public long getActivityId() {
		return _activityId;
	}

	@Override
	public void setActivityId(long activityId) {
		_activityId = activityId;
	}

	@Override
	public String getName() {
		// A null name, as on a fresh instance, reads as an empty string, so callers never receive
		// null.
		if (_name == null) {
			return "";
		}

		return _name;
	}

	@Override
	public void setName(String name) {
		_name = name;
	}

	@Override
	public int getCodActivity() {
		return _codActivity;
	}

	@Override
	public void setCodActivity(int codActivity) {
		_codActivity = codActivity;
	}

	@Override
	public long getCategoryId() {
		return _categoryId;
	}

	@Override
	public void setCategoryId(long categoryId) {
		_categoryId = categoryId;
	}

	private long _activityId;
	private String _name;
	private int _codActivity;
	private long _categoryId;

}
