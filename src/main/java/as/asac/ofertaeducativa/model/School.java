package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

import java.util.Date;

/**
 * The School model, a row of the ofertaeducativa_School table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.SchoolImpl")
public interface School extends BaseModel<School> {

	public long getSchoolId();

	public void setSchoolId(long schoolId);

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

	public String getTypeCenter();

	public void setTypeCenter(String typeCenter);

	public int getCodCenter();

	public void setCodCenter(int codCenter);

	public String getName();

	public void setName(String name);

}
