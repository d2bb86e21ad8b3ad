/*
 * Stand-in for Liferay Portal (not the module's code): the portal's Language, answering from the
 * module's content/Language.properties and falling back to the key.
 */
package portal;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class LanguageStandIn {

	public ResourceBundle getResourceBundle() {
		return new ResourceBundle() {

			@Override
			public Enumeration<String> getKeys() {
				return Collections.enumeration(_language.stringPropertyNames());
			}

			@Override
			protected Object handleGetObject(String key) {
				return _language.getProperty(key, key);
			}

		};
	}

	public LanguageStandIn(Properties language) {
		_language = language;
	}

	/**
	 * The request, locale and bundle arguments are ignored: every key comes from the one
	 * Language.properties, whereas Liferay picks the bundle by locale.
	 */
	public String get(HttpServletRequest httpServletRequest, String key) {
		return _language.getProperty(key, key);
	}

	public String get(Locale locale, String key) {
		return _language.getProperty(key, key);
	}

	public String get(ResourceBundle resourceBundle, String key) {
		return _language.getProperty(key, key);
	}

	public String format(HttpServletRequest httpServletRequest, String pattern, Object argument) {
		return format(httpServletRequest, pattern, new Object[] {argument});
	}

	public String format(
		HttpServletRequest httpServletRequest, String pattern, Object[] arguments) {

		return MessageFormat.format(_language.getProperty(pattern, pattern), arguments);
	}

	private final Properties _language;

}
