/*
 * Declares the accessors of an activity row: its long key, a name, an int code and the id of the
 * category it belongs to. It also inherits the site and audit fields.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The Activity model, a row of the ofertaeducativa_Activity table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.ActivityImpl")
public interface Activity
	extends BaseModel<Activity>, OfertaEducativaAuditedModel {

	public long getActivityId();

	public void setActivityId(long activityId);

	public String getName();

	public void setName(String name);

	public int getCodActivity();

	public void setCodActivity(int codActivity);

	public long getCategoryId();

	public void setCategoryId(long categoryId);

}
