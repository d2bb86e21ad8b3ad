/*
 * Declares a category row: its long key, a name and an int order, plus the inherited site and
 * audit fields. Activities point to it through their category id.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The Category model, a row of the ofertaeducativa_Category table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.CategoryImpl")
public interface Category
	extends BaseModel<Category>, OfertaEducativaAuditedModel {

	public long getCategoryId();

	public void setCategoryId(long categoryId);

	public String getName();

	public void setName(String name);

	public int getOrder();

	public void setOrder(int order);

}
