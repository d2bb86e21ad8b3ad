package as.asac.ofertaeducativa.model;

import java.util.Date;

/**
 * The site and audit fields of the models that a site's users add.
 */
public interface OfertaEducativaAuditedModel {

	public long getGroupId();

	public void setGroupId(long groupId);

	public long getUserId();

	public void setUserId(long userId);

	/**
	 * setAuditFields does not stamp this field. In the implementation it reads as a blank until it
	 * is set.
	 */
	public String getUserName();

	public void setUserName(String userName);

	/**
	 * Null until it is stamped or set.
	 */
	public Date getCreateDate();

	public void setCreateDate(Date createDate);

	public Date getModifiedDate();

	public void setModifiedDate(Date modifiedDate);

}
