/*
 * Stores a school's key, typeCenter, codCenter and name on top of the audited base model.
 * InscriptionImpl reads the code and the name for its export values.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.School;

public class SchoolImpl extends OfertaEducativaAuditedModelImpl<School> implements School {

	/**
	 * The primary key and the school id share one field.
	 */
	@Override
	public long getPrimaryKey() {
		return _schoolId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_schoolId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return School.class;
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
	public String getTypeCenter() {
		// Both typeCenter and name read as "" when null; codCenter reads as 0 when unset.
		if (_typeCenter == null) {
			return "";
		}

		return _typeCenter;
	}

	@Override
	public void setTypeCenter(String typeCenter) {
		_typeCenter = typeCenter;
	}

	@Override
	public int getCodCenter() {
		return _codCenter;
	}

	@Override
	public void setCodCenter(int codCenter) {
		_codCenter = codCenter;
	}

	@Override
	public String getName() {
		if (_name == null) {
			return "";
		}

		return _name;
	}

	@Override
	public void setName(String name) {
		_name = name;
	}

	private long _schoolId;
	private String _typeCenter;
	private int _codCenter;
	private String _name;

}
