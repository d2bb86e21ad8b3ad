package as.asac.ofertaeducativa.model;

import com.liferay.portal.kernel.annotation.ImplementationClassName;
import com.liferay.portal.kernel.model.BaseModel;

import java.util.Date;

/**
 * The Cycle model, a row of the ofertaeducativa_Cycle table.
 */
@ImplementationClassName("as.asac.ofertaeducativa.model.impl.CycleImpl")
public interface Cycle extends BaseModel<Cycle> {

	public long getCycleId();

	public void setCycleId(long cycleId);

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

	public String getTitle();

	public void setTitle(String title);

	public int getOrder();

	public void setOrder(int order);

	public boolean isVisible();

	public void setVisible(boolean visible);

}
