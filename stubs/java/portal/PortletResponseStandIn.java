/*
 * Stand-in for Liferay Portal (not the module's code): the response of one request to a portlet;
 * it keeps the redirect, the content type, the headers and the body that the portal would send.
 */
package portal;

import com.liferay.portal.kernel.portlet.LiferayPortletResponse;
import com.liferay.portal.kernel.portlet.LiferayPortletURL;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.ActionResponse;
import javax.portlet.MutableRenderParameters;
import javax.portlet.PortletRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceResponse;

public class PortletResponseStandIn {

	public PortletResponseStandIn(String portletName) {
		_portletName = portletName;

		portletResponse = StandIn.of(
			this, LiferayPortletResponse.class, ActionResponse.class, RenderResponse.class,
			ResourceResponse.class);
	}

	public final Map<String, String> headers = new LinkedHashMap<>();
	public final LiferayPortletResponse portletResponse;
	public final Map<String, String[]> renderParameters = new LinkedHashMap<>();
	public String contentType;
	public String redirect;
	public final StringWriter body = new StringWriter();

	public String getNamespace() {
		return "_" + _portletName + "_";
	}

	public LiferayPortletURL createRenderURL() {
		return PortletURLStandIn.create(_portletName, PortletRequest.RENDER_PHASE);
	}

	public LiferayPortletURL createLiferayPortletURL(String lifecycle) {
		return PortletURLStandIn.create(_portletName, lifecycle);
	}

	public LiferayPortletURL createLiferayPortletURL(String portletName, String lifecycle) {
		return PortletURLStandIn.create(portletName, lifecycle);
	}

	public void sendRedirect(String location) {
		redirect = location;
	}

	public MutableRenderParameters getRenderParameters() {
		return RenderParametersStandIn.create(renderParameters);
	}

	/**
	 * The title is dropped, where the portal would show it as the portlet's title.
	 */
	public void setTitle(String title) {
	}

	public void setContentType(String type) {
		contentType = type;
	}

	/**
	 * The encoding is only recorded as a header entry named charset, for printing.
	 */
	public void setCharacterEncoding(String charset) {
		headers.put("charset", charset);
	}

	public void addProperty(String key, String value) {
		headers.put(key, value);
	}

	public PrintWriter getWriter() {
		return new PrintWriter(body, true);
	}

	private final String _portletName;

}
