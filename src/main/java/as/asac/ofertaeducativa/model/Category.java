package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

import java.util.Date;

/**
 * The Category model, a row of the ofertaeducativa_Category table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.CategoryImpl")
public interface Category extends BaseModel<Category> {

	public long getCategoryId();

	public void setCategoryId(long categoryId);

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

	public int getOrder();

	public void setOrder(int order);

}
