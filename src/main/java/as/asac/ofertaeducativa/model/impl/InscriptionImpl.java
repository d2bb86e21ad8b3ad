/*
 * Stores an inscription's ids and free-text fields and derives its export values by looking up
 * related rows on every call. Activity, course and school come from their local services' fetch by
 * the stored id. The link row comes from ActivityAndCourseLocalServiceUtil by the activity and
 * course pair. The cycle comes from the course's cycle id. Nothing is cached, so each export
 * getter runs its own lookups and reflects the rows as they are at that moment.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.ActivityAndCourse;
import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.service.ActivityAndCourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
import as.asac.ofertaeducativa.service.CourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.CycleLocalServiceUtil;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;

import com.liferay.petra.string.StringPool;

public class InscriptionImpl extends OfertaEducativaAuditedModelImpl<Inscription> implements Inscription {

	/**
	 * The primary key and the inscription id share one field.
	 */
	@Override
	public long getPrimaryKey() {
		return _inscriptionId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_inscriptionId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return Inscription.class;
	}

	@Override
	public long getInscriptionId() {
		return _inscriptionId;
	}

	@Override
	public void setInscriptionId(long inscriptionId) {
		_inscriptionId = inscriptionId;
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
	public long getSchoolId() {
		return _schoolId;
	}

	@Override
	public void setSchoolId(long schoolId) {
		_schoolId = schoolId;
	}

	@Override
	public String getTimetable() {
		// Each string getter here maps null to "", so a fresh or partly filled inscription never
		// returns null text.
		if (_timetable == null) {
			return "";
		}

		return _timetable;
	}

	@Override
	public void setTimetable(String timetable) {
		_timetable = timetable;
	}

	@Override
	public String getGroups() {
		if (_groups == null) {
			return "";
		}

		return _groups;
	}

	@Override
	public void setGroups(String groups) {
		_groups = groups;
	}

	/**
	 * There is no null case; an unset total reads as 0.
	 */
	@Override
	public int getTotalStudents() {
		return _totalStudents;
	}

	@Override
	public void setTotalStudents(int totalStudents) {
		_totalStudents = totalStudents;
	}

	@Override
	public String getPersonResponsible() {
		if (_personResponsible == null) {
			return "";
		}

		return _personResponsible;
	}

	@Override
	public void setPersonResponsible(String personResponsible) {
		_personResponsible = personResponsible;
	}

	@Override
	public String getSpecialNeeds() {
		if (_specialNeeds == null) {
			return "";
		}

		return _specialNeeds;
	}

	@Override
	public void setSpecialNeeds(String specialNeeds) {
		_specialNeeds = specialNeeds;
	}

	@Override
	public String getObservations() {
		if (_observations == null) {
			return "";
		}

		return _observations;
	}

	@Override
	public void setObservations(String observations) {
		_observations = observations;
	}

	// The export's values, read from the related rows; a missing row gives 0 or a blank

	@Override
	public int getCodActividad() {
		// Looks the activity up by its id; getActividad repeats the same lookup, so reading both
		// fetches the activity twice.
		Activity activity = _getActivity();

		return (activity == null) ? 0 : activity.getCodActivity();
	}

	@Override
	public String getActividad() {
		Activity activity = _getActivity();

		return (activity == null) ? StringPool.BLANK : activity.getName();
	}

	@Override
	public int getDestinatario() {
		// Finds the link row whose activity id and course id both equal this inscription's; the
		// recipient is stored on that link, not on the course or the activity.
		ActivityAndCourse activityAndCourse =
			ActivityAndCourseLocalServiceUtil.fetchByActivityIdAndCourseId(
				getActivityId(), getCourseId());

		return (activityAndCourse == null) ? 0 : activityAndCourse.getRecipient();
	}

	@Override
	public String getCursoDestinatario() {
		Course course = _getCourse();

		return (course == null) ? StringPool.BLANK : course.getRecipientCourse();
	}

	@Override
	public String getCiclo() {
		Course course = _getCourse();

		// Takes two lookups: the course by its id, then the cycle by that course's cycle id. The
		// cycle fetch is skipped when the course is missing, so a null course is never
		// dereferenced.
		Cycle cycle = (course == null) ? null : CycleLocalServiceUtil.fetchCycle(course.getCycleId());

		return (cycle == null) ? StringPool.BLANK : cycle.getName();
	}

	@Override
	public int getCodCentro() {
		// Returns the school's codCenter, not the schoolId held here; getCentro fetches the same
		// school again for its name.
		School school = _getSchool();

		return (school == null) ? 0 : school.getCodCenter();
	}

	@Override
	public String getCentro() {
		School school = _getSchool();

		return (school == null) ? StringPool.BLANK : school.getName();
	}

	@Override
	public String getObservacionesColegio() {
		// Gives the same value as getObservations, so it is blank when unset.
		return getObservations();
	}

	/**
	 * These helpers only wrap the fetch by the stored id; their callers treat a null result as a
	 * missing row.
	 */
	private Activity _getActivity() {
		return ActivityLocalServiceUtil.fetchActivity(getActivityId());
	}

	private Course _getCourse() {
		return CourseLocalServiceUtil.fetchCourse(getCourseId());
	}

	private School _getSchool() {
		return SchoolLocalServiceUtil.fetchSchool(getSchoolId());
	}

	/**
	 * The ids are not checked against their tables when set; an id with no matching row only shows
	 * up as 0 or blank in the export values.
	 */
	private long _inscriptionId;
	private long _activityId;
	private long _courseId;
	private long _schoolId;
	private String _timetable;
	private String _groups;
	private int _totalStudents;
	private String _personResponsible;
	private String _specialNeeds;
	private String _observations;

}
