/*
 * Stand-in for Liferay Portal (not the module's code): the host's part around the module. It
 * starts the OSGi registry and the database, answers the kernel's *Util classes (Portal,
 * Language, preferences, expando), signs a user in on a site, and creates the module's
 * components from their DS descriptors (OSGI-INF) with their properties, as the portal would.
 */
package portal;

import com.liferay.expando.kernel.model.ExpandoBridge;
import com.liferay.expando.kernel.util.ExpandoBridgeFactory;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.model.Company;
import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.model.PortletApp;
import com.liferay.portal.kernel.model.PublicRenderParameter;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.LiferayPortletConfig;
import com.liferay.portal.kernel.portlet.PortalPreferences;
import com.liferay.portal.kernel.portlet.PortletPreferencesFactory;
import com.liferay.portal.kernel.portlet.PortletPreferencesFactoryUtil;
import com.liferay.portal.kernel.security.permission.ResourceActions;
import com.liferay.portal.kernel.security.permission.ResourceActionsUtil;
import com.liferay.portal.kernel.service.PortletLocalService;
import com.liferay.portal.kernel.service.PortletLocalServiceUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Stream;

import javax.portlet.PortletContext;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.felix.framework.Felix;

import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortalHost {

	public static final long COMPANY_ID = 20097;

	public static final Locale LOCALE = new Locale("es", "ES");

	public static final String PAGE_URL = "/group/guest/~/control_panel/manage";

	public static final String PORTAL_URL = "http://localhost:8080";

	public static final long PLID = 20123;

	// The site and the signed-in user, as the runner's settings give them
	public static String codCenter;
	public static long groupId;
	public static String jobTitle;
	public static String screenName;
	public static long userId;

	static {
		reset();
	}

	/**
	 * The JSP paths that the portlets included in this request.
	 */
	public static final List<String> included = new ArrayList<>();

	/**
	 * Back to the default site and user, with no codCenter attribute and no job title.
	 */
	public static void reset() {
		codCenter = null;
		groupId = 20121;
		jobTitle = "";
		screenName = "test";
		userId = 20125;
	}

	public static Framework getFramework() {
		return _framework;
	}

	public static PortletPreferences getPortletPreferences() {
		return StandIn.of(new Object(), PortletPreferences.class);
	}

	public static synchronized void start(File databaseFolder) throws Exception {
		PortalDatabase.start(databaseFolder);

		if (_framework != null) {
			return;
		}

		Map<String, String> configuration = new HashMap<>();

		configuration.put(
			Constants.FRAMEWORK_STORAGE,
			Files.createTempDirectory("osgi").toString());
		configuration.put(
			Constants.FRAMEWORK_STORAGE_CLEAN,
			Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);

		_framework = new Felix(configuration);

		_framework.start();

		new PortalUtil().setPortal(new PortalStandIn().portal);

		Properties language = new Properties();

		try (InputStream inputStream = new FileInputStream(
				new File(BUNDLE, "content/Language.properties"))) {

			language.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
		}

		_languageStandIn = new LanguageStandIn(language);

		new LanguageUtil().setLanguage(
			StandIn.of(_languageStandIn, com.liferay.portal.kernel.language.Language.class));

		new PortletPreferencesFactoryUtil().setPortletPreferencesFactory(
			StandIn.of(
				new Object() {

					public PortalPreferences getPortalPreferences(PortletRequest portletRequest) {
						return StandIn.of(new Object(), PortalPreferences.class);
					}

					public PortletPreferences getPortletPreferences(
						HttpServletRequest httpServletRequest, String portletId) {

						return PortalHost.getPortletPreferences();
					}

				},
				PortletPreferencesFactory.class));

		PortletLocalServiceUtil.setService(
			StandIn.of(
				new Object() {

					public PortletApp getPortletApp(String servletContextName) {
						return PortalHost.getPortletApp();
					}

				},
				PortletLocalService.class));

		// The module declares no resource actions: no default permissions
		new ResourceActionsUtil().setResourceActions(
			StandIn.of(
				new Object() {

					public List<String> getModelResourceGroupDefaultActions(String name) {
						return new ArrayList<>();
					}

					public List<String> getModelResourceGuestDefaultActions(String name) {
						return new ArrayList<>();
					}

				},
				ResourceActions.class));

		_framework.getBundleContext().registerService(
			ExpandoBridgeFactory.class,
			StandIn.of(
				new Object() {

					public ExpandoBridge getExpandoBridge(long companyId, String className) {
						return getExpandoBridge(companyId, className, 0);
					}

					public ExpandoBridge getExpandoBridge(
						long companyId, String className, long classPK) {

						// The class name and primary key are ignored: every entity gets a bridge
						// holding the signed-in user's codCenter, unlike the portal, which keeps
						// attributes per class and entity.
						return StandIn.of(new ExpandoBridgeStandIn(), ExpandoBridge.class);
					}

				},
				ExpandoBridgeFactory.class),
			null);
	}

	/**
	 * The portlet application of the module, whose components name no javax.portlet.version
	 * (portlet 2.0).
	 */
	public static PortletApp getPortletApp() {
		return StandIn.of(
			new Object() {

				public int getSpecMajorVersion() {
					return 2;
				}

				// A plugin's portlet application, not one of the portal's own
				public boolean isWARFile() {
					return true;
				}

			},
			PortletApp.class);
	}

	/**
	 * The portal's model of a portlet of the module.
	 */
	public static Portlet getPortlet(String portletName) {
		return StandIn.of(
			new Object() {

				public String getPortletId() {
					return portletName;
				}

				public String getPortletName() {
					return portletName;
				}

				public String getRootPortletId() {
					return portletName;
				}

				public PortletApp getPortletApp() {
					return PortalHost.getPortletApp();
				}

				public Set<PublicRenderParameter> getPublicRenderParameters() {
					return new HashSet<>();
				}

			},
			Portlet.class);
	}

	/**
	 * The signed-in user of the settings.
	 */
	public static User getUser() {
		return StandIn.of(new UserStandIn(), User.class);
	}

	/**
	 * Puts what the portal puts on each request: the theme display of the user on the site.
	 */
	public static void prepare(PortletRequestStandIn request) throws Exception {
		ThemeDisplay themeDisplay = new ThemeDisplay();

		themeDisplay.setCompany(
			StandIn.of(
				new Object() {

					public long getCompanyId() {
						return COMPANY_ID;
					}

					public long getGroupId() {
						return COMPANY_ID + 1;
					}

					public String getVirtualHostname() {
						return "localhost";
					}

					public String getWebId() {
						return "liferay.com";
					}

				},
				Company.class));

		themeDisplay.setLocale(LOCALE);
		themeDisplay.setPlid(PLID);
		themeDisplay.setPortalURL(PORTAL_URL);
		themeDisplay.setScopeGroupId(groupId);
		themeDisplay.setSiteGroupId(groupId);
		themeDisplay.setSignedIn(true);
		themeDisplay.setTimeZone(TimeZone.getTimeZone("UTC"));
		themeDisplay.setURLCurrent(PAGE_URL);
		themeDisplay.setUser(getUser());

		request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);
		request.setAttribute(WebKeys.USER_ID, userId);
	}

	/**
	 * The component properties of a class of the module, from its DS descriptor; a property with
	 * several values gives them all.
	 */
	public static Map<String, List<String>> getComponentProperties(Class<?> clazz)
		throws Exception {

		Map<String, List<String>> properties = new LinkedHashMap<>();

		for (Element element : _elements(clazz, "property")) {
			String value = element.hasAttribute("value") ?
				element.getAttribute("value") : element.getTextContent().trim();

			List<String> values = properties.computeIfAbsent(
				element.getAttribute("name"), name -> new ArrayList<>());

			for (String line : value.split("\n")) {
				values.add(line.trim());
			}
		}

		return properties;
	}

	/**
	 * The references of a class of the module: field name to target filter.
	 */
	public static Map<String, String> getComponentReferences(Class<?> clazz) throws Exception {
		Map<String, String> references = new LinkedHashMap<>();

		for (Element element : _elements(clazz, "reference")) {
			references.put(element.getAttribute("field"), element.getAttribute("target"));
		}

		return references;
	}

	/**
	 * The config the portal gives a portlet: its init parameters are the component's
	 * javax.portlet.init-param.* properties.
	 */
	public static LiferayPortletConfig createPortletConfig(Class<?> portletClass)
		throws Exception {

		Map<String, List<String>> properties = getComponentProperties(portletClass);

		Map<String, String> initParameters = new LinkedHashMap<>();

		for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
			if (entry.getKey().startsWith("javax.portlet.init-param.")) {
				initParameters.put(
					entry.getKey().substring("javax.portlet.init-param.".length()),
					entry.getValue().get(0));
			}
		}

		String portletName = properties.get("javax.portlet.name").get(0);

		PortletContext portletContext = StandIn.of(new PortletContextStandIn(), PortletContext.class);

		return StandIn.of(
			new Object() {

				public String getInitParameter(String name) {
					return initParameters.get(name);
				}

				public Enumeration<String> getInitParameterNames() {
					return Collections.enumeration(initParameters.keySet());
				}

				public PortletContext getPortletContext() {
					return portletContext;
				}

				public String getPortletId() {
					return portletName;
				}

				public String getPortletName() {
					return portletName;
				}

				// The locale is ignored: every locale gets the same bundle, read from
				// Language.properties.
				public ResourceBundle getResourceBundle(Locale locale) {
					return _languageStandIn.getResourceBundle();
				}

				public Enumeration<String> getPublicRenderParameterNames() {
					return Collections.emptyEnumeration();
				}

			},
			LiferayPortletConfig.class);
	}

	private static List<Element> _elements(Class<?> clazz, String tagName) throws Exception {
		List<Element> elements = new ArrayList<>();

		try (InputStream inputStream = clazz.getResourceAsStream(
				"/OSGI-INF/" + clazz.getName() + ".xml")) {

			if (inputStream == null) {
				throw new IllegalStateException(
					clazz.getName() + " has no DS descriptor: build the bundle first");
			}

			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				inputStream);

			NodeList nodeList = document.getElementsByTagName(tagName);

			for (int i = 0; i < nodeList.getLength(); i++) {
				elements.add((Element)nodeList.item(i));
			}
		}

		return elements;
	}

	/**
	 * The module's bundle: the folder of its classes, beside its DS descriptors.
	 */
	public static final File BUNDLE = new File(
		PortalHost.class.getResource("/OSGI-INF").getFile()).getParentFile();

	private static Framework _framework;
	private static LanguageStandIn _languageStandIn;

	/**
	 * The module's JSPs are its bundle's META-INF/resources.
	 */
	public static class PortletContextStandIn {

		/**
		 * The bundle's context, through which the kernel finds the bundle's JSPs.
		 */
		public Object getAttribute(String name) {
			return name.equals("osgi-bundlecontext") ? new BundleContext() : null;
		}

		public String getPortletContextName() {
			return "ofertaeducativa-web";
		}

		public PortletRequestDispatcher getRequestDispatcher(String path) {
			if (!_getFile(path).isFile()) {
				return null;
			}

			return StandIn.of(
				new Object() {

					public void include(PortletRequest portletRequest, PortletResponse portletResponse) {
						// Only records the path: the JSP is never compiled or run, so nothing it
						// would write reaches the response, unlike the portal's dispatcher.
						included.add(path);
					}

				},
				PortletRequestDispatcher.class);
		}

		private File _getFile(String path) {
			return new File(BUNDLE, "META-INF/resources" + path);
		}

	}

	public static class BundleContext {

		public BundleContext getBundle() {
			return this;
		}

		/**
		 * The bundle's entries under the path whose names end as the pattern ("*.jsp") does.
		 */
		public Enumeration<URL> findEntries(String path, String filePattern, boolean recurse)
			throws Exception {

			List<URL> entries = new ArrayList<>();

			// Only a pattern starting with a wildcard, such as *.jsp, works, matched as a name
			// suffix. recurse is ignored because Files.walk always descends, and no match gives an
			// empty enumeration, where OSGi's Bundle.findEntries returns null.
			String suffix = filePattern.substring(1);

			try (Stream<Path> stream = Files.walk(new File(BUNDLE, path).toPath())) {
				for (Path entry : (Iterable<Path>)stream::iterator) {
					String name = "/" + BUNDLE.toPath().relativize(entry).toString();

					if (name.endsWith(suffix)) {
						entries.add(new URL("file", "", name));
					}
				}
			}

			return Collections.enumeration(entries);
		}

	}

	/**
	 * The expando attributes of the signed-in user: the custom attribute codCenter when set.
	 */
	public static class ExpandoBridgeStandIn {

		/**
		 * Only codCenter is known, and getAttributes is always empty, unlike a real expando
		 * bridge, which returns all the attributes of its class.
		 */
		public boolean hasAttribute(String name) {
			return name.equals("codCenter") && codCenter != null;
		}

		public Serializable getAttribute(String name) {
			return hasAttribute(name) ? codCenter : null;
		}

		public Serializable getAttribute(String name, boolean secure) {
			return getAttribute(name);
		}

		public Map<String, Serializable> getAttributes() {
			return new HashMap<>();
		}

	}

	public static class UserStandIn {

		public long getUserId() {
			return userId;
		}

		public long getCompanyId() {
			return COMPANY_ID;
		}

		public String getScreenName() {
			return screenName;
		}

		public String getFullName() {
			return screenName;
		}

		public String getJobTitle() {
			return jobTitle;
		}

		/**
		 * Fixed answers: the user is never the guest or default user, and locale, language and
		 * time zone never vary with the user.
		 */
		public boolean isGuestUser() {
			return false;
		}

		public boolean isDefaultUser() {
			return false;
		}

		public Locale getLocale() {
			return LOCALE;
		}

		public String getLanguageId() {
			return "es_ES";
		}

		public TimeZone getTimeZone() {
			return TimeZone.getTimeZone("UTC");
		}

		public String getTimeZoneId() {
			return "UTC";
		}

		public ExpandoBridge getExpandoBridge() {
			return StandIn.of(new ExpandoBridgeStandIn(), ExpandoBridge.class);
		}

	}

}
