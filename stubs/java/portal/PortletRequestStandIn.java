/*
 * Stand-in for Liferay Portal (not the module's code): one request of the portal to a portlet,
 * seen both as the portlet request and as the servlet request beneath it. Its parameters,
 * attributes and session are kept for the request.
 */
package portal;

import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.portlet.LiferayPortletRequest;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.MutableRenderParameters;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.ResourceRequest;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PortletRequestStandIn {

	public PortletRequestStandIn(
		String portletName, String lifecycle, Map<String, String[]> parameters) {

		_portletName = portletName;
		_lifecycle = lifecycle;
		_parameters.putAll(parameters);

		portletRequest = StandIn.of(
			this, LiferayPortletRequest.class, ActionRequest.class, RenderRequest.class,
			ResourceRequest.class);
		httpServletRequest = StandIn.of(this, HttpServletRequest.class);

		_attributes.put(PortletRequest.LIFECYCLE_PHASE, lifecycle);
		_attributes.put("javax.portlet.request", portletRequest);
	}

	public final HttpServletRequest httpServletRequest;
	public final LiferayPortletRequest portletRequest;

	public final Map<String, Object> sessionAttributes = new HashMap<>();

	public String getParameter(String name) {
		String[] values = _parameters.get(name);

		return (values == null || values.length == 0) ? null : values[0];
	}

	public String[] getParameterValues(String name) {
		return _parameters.get(name);
	}

	public Map<String, String[]> getParameterMap() {
		return _parameters;
	}

	/**
	 * Writes through this view change the request's own parameters, while a portlet request's
	 * render parameters can only be read.
	 */
	public MutableRenderParameters getRenderParameters() {
		return RenderParametersStandIn.create(_parameters);
	}

	public Object getAttribute(String name) {
		return _attributes.get(name);
	}

	public Enumeration<String> getAttributeNames() {
		return Collections.enumeration(_attributes.keySet());
	}

	public void setAttribute(String name, Object value) {
		_attributes.put(name, value);
	}

	public void removeAttribute(String name) {
		_attributes.remove(name);
	}

	public HttpSession getSession() {
		return StandIn.of(new Session(), HttpSession.class);
	}

	/**
	 * The flag is ignored and a session always exists here, whereas the servlet API gives null for
	 * false when the request has none.
	 */
	public HttpSession getSession(boolean create) {
		return getSession();
	}

	public PortletSession getPortletSession() {
		return StandIn.of(new Session(), PortletSession.class);
	}

	public PortletSession getPortletSession(boolean create) {
		return getPortletSession();
	}

	public HttpServletRequest getHttpServletRequest() {
		return httpServletRequest;
	}

	public String getLifecycle() {
		return _lifecycle;
	}

	public Portlet getPortlet() {
		return PortalHost.getPortlet(_portletName);
	}

	public String getPortletName() {
		return _portletName;
	}

	public String getResourceID() {
		return getParameter("p_p_resource_id");
	}

	public PortletPreferences getPreferences() {
		return PortalHost.getPortletPreferences();
	}

	public Locale getLocale() {
		return PortalHost.LOCALE;
	}

	public String getRemoteAddr() {
		return "127.0.0.1";
	}

	/**
	 * No header is ever set here, so each lookup gives null.
	 */
	public String getHeader(String name) {
		return null;
	}

	/**
	 * The user's session, as servlet and as portlet session.
	 */
	public class Session {

		public Object getAttribute(String name) {
			return sessionAttributes.get(name);
		}

		/**
		 * Every scope shares the one map, while a portlet session keeps portlet-scoped attributes
		 * apart from application-scoped ones.
		 */
		public Object getAttribute(String name, int scope) {
			return getAttribute(name);
		}

		public Enumeration<String> getAttributeNames() {
			return Collections.enumeration(sessionAttributes.keySet());
		}

		public void setAttribute(String name, Object value) {
			sessionAttributes.put(name, value);
		}

		public void setAttribute(String name, Object value, int scope) {
			setAttribute(name, value);
		}

		public void removeAttribute(String name) {
			sessionAttributes.remove(name);
		}

		public void removeAttribute(String name, int scope) {
			removeAttribute(name);
		}

		public String getId() {
			return "session";
		}

	}

	public WindowState getWindowState() {
		return WindowState.NORMAL;
	}

	public String getRemoteHost() {
		return "localhost";
	}

	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(_parameters.keySet());
	}

	public long getPlid() {
		return PortalHost.PLID;
	}

	public PortletMode getPortletMode() {
		return PortletMode.VIEW;
	}

	private final Map<String, Object> _attributes = new HashMap<>();
	private final String _lifecycle;
	private final Map<String, String[]> _parameters = new LinkedHashMap<>();
	private final String _portletName;

}
