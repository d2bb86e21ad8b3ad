/*
 * Stand-in for Liferay Portal (not the module's code): a portlet URL of the portal, kept as its
 * lifecycle and parameters and written as a local URL of the site's page.
 */
package portal;

import com.liferay.portal.kernel.portlet.LiferayPortletURL;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.MutableRenderParameters;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;

public class PortletURLStandIn {

	public static LiferayPortletURL create(String portletId, String lifecycle) {
		return StandIn.of(
			new PortletURLStandIn(portletId, lifecycle), LiferayPortletURL.class);
	}

	public PortletURLStandIn(String portletId, String lifecycle) {
		_portletId = portletId;
		_lifecycle = lifecycle;
	}

	public String getLifecycle() {
		return _lifecycle;
	}

	public String getPortletId() {
		return _portletId;
	}

	public String getResourceID() {
		return _resourceID;
	}

	public String getParameter(String name) {
		String[] values = _parameters.get(name);

		return (values == null) ? null : values[0];
	}

	public Map<String, String[]> getParameterMap() {
		return _parameters;
	}

	public MutableRenderParameters getRenderParameters() {
		return RenderParametersStandIn.create(_parameters);
	}

	public void setParameter(String name, String value) {
		setParameter(name, new String[] {value});
	}

	public void setParameter(String name, String[] values) {
		if (values == null || values[0] == null) {
			_parameters.remove(name);
		}
		else {
			_parameters.put(name, values);
		}
	}

	public void setParameters(Map<String, String[]> parameters) {
		_parameters.clear();
		_parameters.putAll(parameters);
	}

	public void setPortletId(String portletId) {
		_portletId = portletId;
	}

	public void setResourceID(String resourceID) {
		_resourceID = resourceID;
	}

	public PortletMode getPortletMode() {
		return PortletMode.VIEW;
	}

	public WindowState getWindowState() {
		return WindowState.NORMAL;
	}

	/**
	 * These setters, down to setPlid, ignore their argument, so the URL always stays in VIEW mode
	 * and NORMAL state.
	 */
	public void setPortletMode(PortletMode portletMode) {
	}

	public void setWindowState(WindowState windowState) {
	}

	public void setCopyCurrentRenderParameters(boolean copyCurrentRenderParameters) {
	}

	public void setEscapeXml(boolean escapeXml) {
	}

	public void setSecure(boolean secure) {
	}

	public void setPlid(long plid) {
	}

	@Override
	public String toString() {
		// The URL is relative to the page and carries no p_p_state or p_p_mode, which the portal's
		// portlet URLs write.
		StringBuilder sb = new StringBuilder(PortalHost.PAGE_URL);

		sb.append("?p_p_id=");
		sb.append(_portletId);
		sb.append("&p_p_lifecycle=");
		sb.append(_lifecycle.equals("ACTION_PHASE") ? 1 : _lifecycle.equals("RESOURCE_PHASE") ? 2 : 0);

		if (_resourceID != null) {
			sb.append("&p_p_resource_id=");
			sb.append(_resourceID);
		}

		for (Map.Entry<String, String[]> entry : _parameters.entrySet()) {
			for (String value : entry.getValue()) {
				sb.append("&_");
				sb.append(_portletId);
				sb.append("_");
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
			}
		}

		return sb.toString();
	}

	private final String _lifecycle;
	private final Map<String, String[]> _parameters = new LinkedHashMap<>();
	private String _portletId;
	private String _resourceID;

}
