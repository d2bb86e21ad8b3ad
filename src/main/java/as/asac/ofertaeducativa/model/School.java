/*
 * Declares a school row: its long key, a typeCenter string, an int codCenter and a name, plus the
 * inherited site and audit fields. Inscriptions point to it by school id.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The School model, a row of the ofertaeducativa_School table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.SchoolImpl")
public interface School
	extends BaseModel<School>, OfertaEducativaAuditedModel {

	public long getSchoolId();

	public void setSchoolId(long schoolId);

	public String getTypeCenter();

	public void setTypeCenter(String typeCenter);

	public int getCodCenter();

	public void setCodCenter(int codCenter);

	public String getName();

	public void setName(String name);

}
