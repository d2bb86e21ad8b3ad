/*
 * Holds the four values of an activity-course link in plain fields, each starting at Java's zero.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.ActivityAndCourse;

/**
 * Extends the base model directly rather than the audited one, so there are no group, user or date
 * fields to stamp.
 */
public class ActivityAndCourseImpl extends OfertaEducativaBaseModelImpl<ActivityAndCourse> implements ActivityAndCourse {

	/**
	 * The link id is the primary key, so setPrimaryKey and setActivityAndCourseId write the same
	 * field.
	 */
	@Override
	public long getPrimaryKey() {
		return _activityAndCourseId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_activityAndCourseId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return ActivityAndCourse.class;
	}

	@Override
	public long getActivityAndCourseId() {
		return _activityAndCourseId;
	}

	@Override
	public void setActivityAndCourseId(long activityAndCourseId) {
		_activityAndCourseId = activityAndCourseId;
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
	public long getCourseId() {
		return _courseId;
	}

	@Override
	public void setCourseId(long courseId) {
		_courseId = courseId;
	}

	@Override
	public int getRecipient() {
		return _recipient;
	}

	@Override
	public void setRecipient(int recipient) {
		_recipient = recipient;
	}

	private long _activityAndCourseId;
	private long _activityId;
	private long _courseId;
	/**
	 * An unset recipient reads as 0, the same value getDestinatario in InscriptionImpl returns
	 * when no link row exists.
	 */
	private int _recipient;

}
