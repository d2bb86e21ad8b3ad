package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.OfertaEducativaAuditedModel;

import com.liferay.portal.kernel.service.ServiceContext;

import java.util.Date;

/**
 * The site and audit fields of the models that a site's users add, and their stamping.
 */
public abstract class OfertaEducativaAuditedModelImpl<T>
	extends OfertaEducativaBaseModelImpl<T> implements OfertaEducativaAuditedModel {

	/**
	 * Stamps the scope group, the user and the dates of a new row.
	 */
	public void setAuditFields(ServiceContext serviceContext) {
		// One instant serves both dates. When the context carries neither date, the create date
		// and the modified date are equal.
		Date now = new Date();

		// The getByGroupId finders filter on the scope group taken from the context.
		setGroupId(serviceContext.getScopeGroupId());
		setUserId(serviceContext.getUserId());
		// ServiceContext gives its own create date when one is set, otherwise the default, here
		// now. A null context throws NullPointerException.
		setCreateDate(serviceContext.getCreateDate(now));
		setModifiedDate(serviceContext.getModifiedDate(now));
	}

	public long getGroupId() {
		return _groupId;
	}

	public void setGroupId(long groupId) {
		_groupId = groupId;
	}

	public long getUserId() {
		return _userId;
	}

	public void setUserId(long userId) {
		_userId = userId;
	}

	public String getUserName() {
		// setAuditFields leaves the user name alone, so it reads as a blank until it is set.
		if (_userName == null) {
			return "";
		}

		return _userName;
	}

	public void setUserName(String userName) {
		_userName = userName;
	}

	/**
	 * Null until setAuditFields or a setter gives it a value.
	 */
	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(Date createDate) {
		_createDate = createDate;
	}

	public Date getModifiedDate() {
		return _modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		_modifiedDate = modifiedDate;
	}

	private Date _createDate;
	private long _groupId;
	private Date _modifiedDate;
	private long _userId;
	private String _userName;

}
