/*
 * Stand-in for Liferay Portal (not the module's code): the members of the kernel's Portal that
 * the module's code and the kernel code it runs reach.
 */
package portal;

import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.LiferayPortletRequest;
import com.liferay.portal.kernel.portlet.LiferayPortletResponse;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.Portal;

import java.util.Locale;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletRequest;

public class PortalStandIn {

	public final Portal portal = StandIn.of(this, Portal.class);

	/**
	 * Keeps a local URL, of this portal, and drops any other.
	 */
	public String escapeRedirect(String url) {
		if (url == null) {
			return null;
		}

		// Only a path starting with a single slash, or this portal's own URL, passes here; the
		// portal's escapeRedirect also lets through hosts that its redirect security settings
		// allow.
		if ((url.startsWith("/") && !url.startsWith("//")) ||
			url.equals(_PORTAL_URL) || url.startsWith(_PORTAL_URL + "/")) {

			return url;
		}

		return null;
	}

	public void copyRequestParameters(ActionRequest actionRequest, ActionResponse actionResponse) {
		for (Map.Entry<String, String[]> entry : actionRequest.getParameterMap().entrySet()) {
			actionResponse.getRenderParameters().setValues(entry.getKey(), entry.getValue());
		}
	}

	public HttpServletRequest getHttpServletRequest(PortletRequest portletRequest) {
		return ((LiferayPortletRequest)portletRequest).getHttpServletRequest();
	}

	/**
	 * Hands back the same request, while the portal unwraps any wrappers to reach the request the
	 * servlet container first gave.
	 */
	public HttpServletRequest getOriginalServletRequest(HttpServletRequest httpServletRequest) {
		return httpServletRequest;
	}

	public LiferayPortletRequest getLiferayPortletRequest(PortletRequest portletRequest) {
		return (LiferayPortletRequest)portletRequest;
	}

	public LiferayPortletResponse getLiferayPortletResponse(PortletResponse portletResponse) {
		return (LiferayPortletResponse)portletResponse;
	}

	/**
	 * Every request gets the same page URL here, whereas the portal builds the current URL from
	 * the request's path and query.
	 */
	public String getCurrentURL(HttpServletRequest httpServletRequest) {
		return PortalHost.PAGE_URL;
	}

	public String getCurrentURL(PortletRequest portletRequest) {
		return PortalHost.PAGE_URL;
	}

	public String getPortalURL(HttpServletRequest httpServletRequest) {
		return _PORTAL_URL;
	}

	public String getPortalURL(PortletRequest portletRequest) {
		return _PORTAL_URL;
	}

	public String getPortalURL(ThemeDisplay themeDisplay) {
		return _PORTAL_URL;
	}

	public String getPathMain() {
		return "/c";
	}

	public String getPathFriendlyURLPrivateGroup() {
		return "/group";
	}

	public String getPathFriendlyURLPrivateUser() {
		return "/user";
	}

	public String getPathFriendlyURLPublic() {
		return "/web";
	}

	public String getLayoutURL(ThemeDisplay themeDisplay) {
		return PortalHost.PAGE_URL;
	}

	public String getLayoutFullURL(ThemeDisplay themeDisplay) {
		return _PORTAL_URL + PortalHost.PAGE_URL;
	}

	public String getCanonicalURL(
		String completeURL, ThemeDisplay themeDisplay, Layout layout, boolean canonicalURL) {

		return completeURL;
	}

	public String getPathContext() {
		return "";
	}

	public long getCompanyId(HttpServletRequest httpServletRequest) {
		return PortalHost.COMPANY_ID;
	}

	public long getCompanyId(PortletRequest portletRequest) {
		return PortalHost.COMPANY_ID;
	}

	public long getScopeGroupId(HttpServletRequest httpServletRequest) {
		return PortalHost.groupId;
	}

	public long getScopeGroupId(PortletRequest portletRequest) {
		return PortalHost.groupId;
	}

	public User getUser(HttpServletRequest httpServletRequest) {
		return PortalHost.getUser();
	}

	public User getUser(PortletRequest portletRequest) {
		return PortalHost.getUser();
	}

	public long getUserId(HttpServletRequest httpServletRequest) {
		return PortalHost.userId;
	}

	public long getUserId(PortletRequest portletRequest) {
		return PortalHost.userId;
	}

	public Locale getLocale(HttpServletRequest httpServletRequest) {
		return PortalHost.LOCALE;
	}

	public Locale getLocale(PortletRequest portletRequest) {
		return PortalHost.LOCALE;
	}

	public String getPortletId(HttpServletRequest httpServletRequest) {
		return ((LiferayPortletRequest)httpServletRequest.getAttribute(
			"javax.portlet.request")).getPortletName();
	}

	public String getPortletId(PortletRequest portletRequest) {
		return ((LiferayPortletRequest)portletRequest).getPortletName();
	}

	private static final String _PORTAL_URL = PortalHost.PORTAL_URL;

}
