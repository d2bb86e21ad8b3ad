/*
 * Declares a link row that joins one activity to one course by their ids and carries an int
 * recipient. It has no site or audit fields, so it is scoped to a site only through its course.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The ActivityAndCourse model, a row of the ofertaeducativa_ActivityAndCourse table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.ActivityAndCourseImpl")
public interface ActivityAndCourse extends BaseModel<ActivityAndCourse> {

	public long getActivityAndCourseId();

	public void setActivityAndCourseId(long activityAndCourseId);

	public long getActivityId();

	public void setActivityId(long activityId);

	public long getCourseId();

	public void setCourseId(long courseId);

	public int getRecipient();

	public void setRecipient(int recipient);

}
