package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

import java.util.Date;

/**
 * The Activity model, a row of the ofertaeducativa_Activity table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.ActivityImpl")
public interface Activity extends BaseModel<Activity> {

	public long getActivityId();

	public void setActivityId(long activityId);

	public long getGroupId();

	public void setGroupId(long groupId);

	public long getUserId();

	public void setUserId(long userId);

	public String getUserName();

	public void setUserName(String userName);

	public Date getCreateDate();

	public void setCreateDate(Date createDate);

	public Date getModifiedDate();

	public void setModifiedDate(Date modifiedDate);

	public String getName();

	public void setName(String name);

	public int getCodActivity();

	public void setCodActivity(int codActivity);

	public long getCategoryId();

	public void setCategoryId(long categoryId);

}
