/*
 * Declares an inscription row that ties one activity and one course to one school. It stores
 * free-text timetable, groups, responsible person, special needs and observations, and an int
 * student total.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The Inscription model, a row of the ofertaeducativa_Inscription table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.InscriptionImpl")
public interface Inscription
	extends BaseModel<Inscription>, OfertaEducativaAuditedModel {

	public long getInscriptionId();

	public void setInscriptionId(long inscriptionId);

	public long getActivityId();

	public void setActivityId(long activityId);

	public long getCourseId();

	public void setCourseId(long courseId);

	public long getSchoolId();

	public void setSchoolId(long schoolId);

	public String getTimetable();

	public void setTimetable(String timetable);

	public String getGroups();

	public void setGroups(String groups);

	public int getTotalStudents();

	public void setTotalStudents(int totalStudents);

	public String getPersonResponsible();

	public void setPersonResponsible(String personResponsible);

	public String getSpecialNeeds();

	public void setSpecialNeeds(String specialNeeds);

	public String getObservations();

	public void setObservations(String observations);

	// Values of the related rows, for the export

	public int getCodActividad();

	public String getActividad();

	/**
	 * In InscriptionImpl this comes from the activity-course link for this row's activity and
	 * course pair, not from a field of this row.
	 */
	public int getDestinatario();

	public String getCursoDestinatario();

	public String getCiclo();

	public int getCodCentro();

	public String getCentro();

	/**
	 * No stored field backs this; in InscriptionImpl it returns the observations value.
	 */
	public String getObservacionesColegio();

}
