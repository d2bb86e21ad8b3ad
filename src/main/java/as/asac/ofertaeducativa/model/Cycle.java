/*
 * Declares a cycle row with a name, a title, an int order and a visible flag beside its long key.
 * It also inherits the site and audit fields, and courses point to it by cycle id.
 */
package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

/**
 * The Cycle model, a row of the ofertaeducativa_Cycle table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.CycleImpl")
public interface Cycle
	extends BaseModel<Cycle>, OfertaEducativaAuditedModel {

	public long getCycleId();

	public void setCycleId(long cycleId);

	public String getName();

	public void setName(String name);

	public String getTitle();

	public void setTitle(String title);

	public int getOrder();

	public void setOrder(int order);

	public boolean isVisible();

	public void setVisible(boolean visible);

}
