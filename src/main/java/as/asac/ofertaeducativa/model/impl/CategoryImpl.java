/*
 * Stores a category's key, name and order on top of the audited base model.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.Category;

public class CategoryImpl extends OfertaEducativaAuditedModelImpl<Category> implements Category {

	/**
	 * The primary key and the category id share one field.
	 */
	@Override
	public long getPrimaryKey() {
		return _categoryId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_categoryId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return Category.class;
	}

	@Override
	public long getCategoryId() {
		return _categoryId;
	}

	@Override
	public void setCategoryId(long categoryId) {
		_categoryId = categoryId;
	}

	@Override
	public String getName() {
		// An unset name reads as "" instead of null; the order reads as 0 until it is set.
		if (_name == null) {
			return "";
		}

		return _name;
	}

	@Override
	public void setName(String name) {
		_name = name;
	}

	@Override
	public int getOrder() {
		return _order;
	}

	@Override
	public void setOrder(int order) {
		_order = order;
	}

	private long _categoryId;
	private String _name;
	private int _order;

}
