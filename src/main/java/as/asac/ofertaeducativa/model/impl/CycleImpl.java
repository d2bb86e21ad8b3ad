/*
 * Stores a cycle's key, name, title, order and visible flag on top of the audited base model.
 * getCiclo in InscriptionImpl reads the name.
 */
package as.asac.ofertaeducativa.model.impl;

import as.asac.ofertaeducativa.model.Cycle;

public class CycleImpl extends OfertaEducativaAuditedModelImpl<Cycle> implements Cycle {

	/**
	 * The primary key and the cycle id share one field.
	 */
	@Override
	public long getPrimaryKey() {
		return _cycleId;
	}

	@Override
	public void setPrimaryKey(long primaryKey) {
		_cycleId = primaryKey;
	}

	@Override
	public Class<?> getModelClass() {
		return Cycle.class;
	}

	@Override
	public long getCycleId() {
		return _cycleId;
	}

	@Override
	public void setCycleId(long cycleId) {
		_cycleId = cycleId;
	}

	@Override
	public String getName() {
		// Both string getters, name and title, map null to "".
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
	public String getTitle() {
		if (_title == null) {
			return "";
		}

		return _title;
	}

	@Override
	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public int getOrder() {
		return _order;
	}

	@Override
	public void setOrder(int order) {
		_order = order;
	}

	/**
	 * A fresh instance reads as not visible, since the boolean field starts as false.
	 */
	@Override
	public boolean isVisible() {
		return _visible;
	}

	@Override
	public void setVisible(boolean visible) {
		_visible = visible;
	}

	private long _cycleId;
	private String _name;
	private String _title;
	private int _order;
	private boolean _visible;

}
