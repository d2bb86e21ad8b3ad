package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

import java.util.Date;

/**
 * The Course model, a row of the ofertaeducativa_Course table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.CourseImpl")
public interface Course extends BaseModel<Course> {

	public long getCourseId();

	public void setCourseId(long courseId);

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

	public String getRecipientCourse();

	public void setRecipientCourse(String recipientCourse);

	public long getCycleId();

	public void setCycleId(long cycleId);

}
