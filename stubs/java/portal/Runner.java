/*
 * Stand-in for Liferay Portal (not the module's code): the start. It does the portal's part for
 * one request to one of the module's portlets and prints what the portal would show.
 *
 *   Runner [--db=DIR] [--group=ID] [--user=ID] [--screen-name=S] [--job-title=T]
 *          [--cod-center=N] PORTLET STEP [name=value ...]
 *
 * PORTLET: admin or web. STEP: action NAME, resource ID, configuration, render, list TAB,
 * toolbar TAB, panel. A repeated name gives an array; name=@file reads the value from a file.
 */
package portal;

import com.liferay.application.list.PanelApp;
import com.liferay.portal.kernel.dao.search.SearchContainer;
import com.liferay.portal.kernel.model.BaseModel;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.LiferayPortletConfig;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.servlet.SessionMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

public class Runner {

	public static void main(String[] args) {
		int exitCode = 1;

		try {
			exitCode = run(args, System.out);
		}
		catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		finally {
			System.exit(exitCode);
		}
	}

	/**
	 * Runs one request and prints its outcome; gives the exit code.
	 */
	public static int run(String[] args, PrintStream out) throws Exception {
		List<String> words = new ArrayList<>();
		Map<String, String[]> parameters = new LinkedHashMap<>();
		File databaseFolder = new File("data");

		PortalHost.reset();

		for (String arg : args) {
			if (arg.startsWith("--")) {
				String[] setting = arg.substring(2).split("=", 2);

				switch (setting[0]) {
					case "db": databaseFolder = new File(setting[1]); break;
					case "group": PortalHost.groupId = Long.parseLong(setting[1]); break;
					case "user": PortalHost.userId = Long.parseLong(setting[1]); break;
					case "screen-name": PortalHost.screenName = setting[1]; break;
					case "job-title": PortalHost.jobTitle = setting[1]; break;
					case "cod-center": PortalHost.codCenter = setting[1]; break;
					default: throw new IllegalArgumentException("Unknown setting " + arg);
				}
			}
			else if (arg.contains("=")) {
				String[] parameter = arg.split("=", 2);

				String value = parameter[1].startsWith("@") ?
					new String(Files.readAllBytes(Paths.get(parameter[1].substring(1))),
						StandardCharsets.UTF_8) : parameter[1];

				String[] values = parameters.get(parameter[0]);

				if (values == null) {
					values = new String[] {value};
				}
				else {
					values = Arrays.copyOf(values, values.length + 1);
					values[values.length - 1] = value;
				}

				parameters.put(parameter[0], values);
			}
			else {
				words.add(arg);
			}
		}

		if (words.size() < 2) {
			out.println("Usage: PORTLET STEP [ARG] [name=value ...]");

			return 2;
		}

		PortalHost.start(databaseFolder);

		PortalHost.included.clear();

		Class<?> portletClass = Class.forName(
			words.get(0).equals("admin") ?
				"as.asac.ofertaeducativa.web.portlet.OfertaEducativaAdminPortlet" :
					"as.asac.ofertaeducativa.web.portlet.OfertaEducativaPortlet");

		LiferayPortletConfig portletConfig = PortalHost.createPortletConfig(portletClass);

		String step = words.get(1);
		String argument = (words.size() > 2) ? words.get(2) : null;

		String lifecycle = PortletRequest.RENDER_PHASE;

		if (step.equals("action") || step.equals("configuration")) {
			lifecycle = PortletRequest.ACTION_PHASE;
		}
		else if (step.equals("resource")) {
			lifecycle = PortletRequest.RESOURCE_PHASE;
			parameters.put("p_p_resource_id", new String[] {argument});
		}

		if (step.equals("action")) {
			parameters.put(ActionRequest.ACTION_NAME, new String[] {argument});
		}

		PortletRequestStandIn request = new PortletRequestStandIn(
			portletConfig.getPortletName(), lifecycle, parameters);
		PortletResponseStandIn response = new PortletResponseStandIn(
			portletConfig.getPortletName());

		PortalHost.prepare(request);

		// A fresh portlet is made and initialized for this one request, whereas the portal keeps
		// one initialized instance for all requests.
		GenericPortlet portlet = (GenericPortlet)portletClass.newInstance();

		portlet.init(portletConfig);

		switch (step) {
			case "action":
				portlet.processAction(
					(ActionRequest)request.portletRequest,
					(ActionResponse)response.portletResponse);
				break;
			case "resource":
				portlet.serveResource(
					(ResourceRequest)request.portletRequest,
					(ResourceResponse)response.portletResponse);
				break;
			case "configuration":
				_getConfigurationAction(portletConfig.getPortletName()).processAction(
					portletConfig, (ActionRequest)request.portletRequest,
					(ActionResponse)response.portletResponse);
				break;
			case "render":
				portlet.render(
					(RenderRequest)request.portletRequest,
					(RenderResponse)response.portletResponse);

				if (PortalHost.included.isEmpty()) {
					out.println("error: the bundle has no JSP for this view");

					return 1;
				}

				break;
			case "list":
				_list(argument, request, response, out);
				break;
			case "toolbar":
				_toolbar(argument, request, response, out);
				break;
			case "panel":
				_panel(portletConfig.getPortletName(), out);
				break;
			default:
				out.println("Unknown step " + step);

				return 2;
		}

		_print(request, response, out);

		return 0;
	}

	private static List<Class<?>> _getComponentClasses() throws Exception {
		List<Class<?>> classes = new ArrayList<>();

		try (InputStream inputStream = new FileInputStream(
				new File(PortalHost.BUNDLE, "META-INF/MANIFEST.MF"))) {

			String serviceComponent = new Manifest(inputStream).getMainAttributes().getValue(
				"Service-Component");

			// Each descriptor is read as a class name by cutting OSGI-INF/ and .xml off its ends,
			// so OSGI-INF/a.b.C.xml gives a.b.C; the portal's component runtime parses the XML
			// descriptors instead.
			for (String descriptor : serviceComponent.split(",")) {
				classes.add(
					Class.forName(
						descriptor.substring(
							"OSGI-INF/".length(), descriptor.length() - ".xml".length())));
			}
		}

		return classes;
	}

	private static ConfigurationAction _getConfigurationAction(String portletName)
		throws Exception {

		for (Class<?> clazz : _getComponentClasses()) {
			if (ConfigurationAction.class.isAssignableFrom(clazz) &&
				PortalHost.getComponentProperties(clazz).get("javax.portlet.name").contains(
					portletName)) {

				// The component is made with its no-argument constructor, with no references bound
				// and no activation, unlike in the portal's component runtime.
				return (ConfigurationAction)clazz.newInstance();
			}
		}

		throw new IllegalStateException("No configuration action for " + portletName);
	}

	private static final String _CONTEXT_PACKAGE = "as.asac.ofertaeducativa.web.application.context.";

	private static final Map<String, String> _TAB_ENTITIES = new LinkedHashMap<>();

	static {
		_TAB_ENTITIES.put("schools", "School");
		_TAB_ENTITIES.put("activities", "Activity");
		_TAB_ENTITIES.put("categories", "Category");
		_TAB_ENTITIES.put("cycles", "Cycle");
		_TAB_ENTITIES.put("courses", "Course");
		_TAB_ENTITIES.put("activitiesandcourses", "ActivityAndCourse");
		_TAB_ENTITIES.put("inscriptions", "Inscription");
	}

	private static SearchContainer<?> _getSearchContainer(
			String tab, PortletRequestStandIn request, PortletResponseStandIn response)
		throws Exception {

		Class<?> clazz = Class.forName(
			_CONTEXT_PACKAGE + _TAB_ENTITIES.get(tab) + "AdminViewDisplayContext");

		Object displayContext = clazz.getConstructors()[0].newInstance(
			request.portletRequest, response.portletResponse);

		return (SearchContainer<?>)clazz.getMethod("getSearchContainer").invoke(displayContext);
	}

	private static void _list(
			String tab, PortletRequestStandIn request, PortletResponseStandIn response,
			PrintStream out)
		throws Exception {

		SearchContainer<?> searchContainer = _getSearchContainer(tab, request, response);

		out.println("total: " + searchContainer.getTotal());

		for (Object row : searchContainer.getResults()) {
			out.println("row: " + _describe((BaseModel<?>)row));
		}
	}

	private static void _toolbar(
			String tab, PortletRequestStandIn request, PortletResponseStandIn response,
			PrintStream out)
		throws Exception {

		SearchContainer<?> searchContainer = _getSearchContainer(tab, request, response);

		Class<?> clazz = Class.forName(
			_CONTEXT_PACKAGE + _TAB_ENTITIES.get(tab) +
				"AdminViewManagementToolbarDisplayContext");

		Object toolbar = clazz.getConstructors()[0].newInstance(
			request.httpServletRequest, request.portletRequest, response.portletResponse,
			searchContainer);

		for (String name : new String[] {
				"getFilterDropdownItems", "getSortingURL", "getAddButtonURL",
				"getCreationMenu", "getActionDropdownItems", "isSelectable"
			}) {

			Method method;

			try {
				method = clazz.getDeclaredMethod(name);
			}
			catch (NoSuchMethodException noSuchMethodException) {
				continue;
			}

			out.println(name + ": " + method.invoke(toolbar));
		}
	}

	private static void _panel(String portletName, PrintStream out) throws Exception {
		for (Class<?> clazz : _getComponentClasses()) {
			if (!PanelApp.class.isAssignableFrom(clazz)) {
				continue;
			}

			PanelApp panelApp = (PanelApp)clazz.newInstance();

			// The portal binds each reference to the service its target names
			for (Map.Entry<String, String> entry :
					PortalHost.getComponentReferences(clazz).entrySet()) {

				String target = entry.getValue();

				// Only a one-term filter is read: the text after the first = up to the last
				// character, so (javax.portlet.name=x) gives x, while the portal evaluates the
				// whole filter.
				String name = target.substring(target.indexOf('=') + 1, target.length() - 1);

				Field field = clazz.getDeclaredField(entry.getKey());

				field.setAccessible(true);
				field.set(panelApp, PortalHost.getPortlet(name));
			}

			Map<String, List<String>> properties = PortalHost.getComponentProperties(clazz);

			out.println("panel app: " + clazz.getName());
			out.println("portlet id: " + panelApp.getPortletId());
			out.println("category: " + properties.get("panel.category.key").get(0));
			out.println("order: " + properties.get("panel.app.order").get(0));
			out.println(
				"portlet is the admin portlet: " +
					panelApp.getPortlet().getPortletId().equals(portletName));
		}
	}

	private static String _describe(BaseModel<?> model) throws Exception {
		StringBuilder sb = new StringBuilder(model.getModelClass().getSimpleName());

		for (Method method : model.getModelClass().getDeclaredMethods()) {
			String name = method.getName();

			if (method.getParameterCount() == 0 &&
				(name.startsWith("get") || name.startsWith("is"))) {

				sb.append(" ");
				sb.append(name.startsWith("get") ? name.substring(3) : name.substring(2));
				sb.append("=");
				sb.append(method.invoke(model));
			}
		}

		return sb.toString();
	}

	private static void _print(
		PortletRequestStandIn request, PortletResponseStandIn response, PrintStream out) {

		for (String path : PortalHost.included) {
			out.println("include: " + path);
		}

		if (response.redirect != null) {
			out.println("redirect: " + response.redirect);
		}

		if (!response.renderParameters.isEmpty()) {
			for (Map.Entry<String, String[]> entry : response.renderParameters.entrySet()) {
				out.println("render parameter: " + entry.getKey() + "=" + String.join(",", entry.getValue()));
			}
		}

		for (String key : SessionErrors.keySet(request.portletRequest)) {
			out.println("session error: " + key);
		}

		for (String key : SessionMessages.keySet(request.portletRequest)) {
			out.println("session message: " + key);
		}

		if (response.contentType != null) {
			out.println("content type: " + response.contentType);
		}

		for (Map.Entry<String, String> entry : response.headers.entrySet()) {
			out.println("header: " + entry.getKey() + ": " + entry.getValue());
		}

		if (response.body.getBuffer().length() > 0) {
			out.println("body:");
			out.print(response.body);
		}
	}

}
