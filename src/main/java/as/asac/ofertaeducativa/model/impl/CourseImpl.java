/*
 * Stores a course's key, recipientCourse string and cycle id on top of the audited base model.
 * InscriptionImpl reads both the string and the cycle id for its export values.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.Course;

public class CourseImpl extends OfertaEducativaAuditedModelImpl<Course> implements Course {

	/**
	 * The primary key and the course id share one field.
	 */
	@Override
	public long getPrimaryKey() {
		return _courseId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_courseId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return Course.class;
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
	public String getRecipientCourse() {
		// Null reads as "", so the export column built from it comes out blank rather than null.
		if (_recipientCourse == null) {
			return "";
		}

		return _recipientCourse;
	}

	@Override
	public void setRecipientCourse(String recipientCourse) {
		_recipientCourse = recipientCourse;
	}

	@Override
	public long getCycleId() {
		return _cycleId;
	}

	@Override
	public void setCycleId(long cycleId) {
		_cycleId = cycleId;
	}

	private long _courseId;
	private String _recipientCourse;
	private long _cycleId;

}
