/*
 * Declares a course row: its long key, a recipientCourse string and the id of its cycle, plus the
 * inherited site and audit fields. Inscriptions and activity-course links point to it.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The Course model, a row of the ofertaeducativa_Course table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.CourseImpl")
public interface Course
	extends BaseModel<Course>, OfertaEducativaAuditedModel {

	public long getCourseId();

	public void setCourseId(long courseId);

	public String getRecipientCourse();

	public void setRecipientCourse(String recipientCourse);

	public long getCycleId();

	public void setCycleId(long cycleId);

}
