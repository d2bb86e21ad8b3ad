/*
 * Stand-in for Liferay Portal (not the module's code): the portlet 3.0 parameters of a request
 * or URL, over a map of the portal's.
 */
package portal;

import java.util.Map;
import java.util.Set;

import javax.portlet.MutableRenderParameters;

public class RenderParametersStandIn {

	public static MutableRenderParameters create(Map<String, String[]> parameters) {
		return StandIn.of(new RenderParametersStandIn(parameters), MutableRenderParameters.class);
	}

	public RenderParametersStandIn(Map<String, String[]> parameters) {
		_parameters = parameters;
	}

	public Set<String> getNames() {
		return _parameters.keySet();
	}

	public String getValue(String name) {
		String[] values = _parameters.get(name);

		return (values == null || values.length == 0) ? null : values[0];
	}

	public String[] getValues(String name) {
		return _parameters.get(name);
	}

	public boolean isEmpty() {
		return _parameters.isEmpty();
	}

	/**
	 * No name counts as public here, while a portlet's declared public render parameters would.
	 */
	public boolean isPublic(String name) {
		return false;
	}

	public String setValue(String name, String value) {
		String old = getValue(name);

		_parameters.put(name, new String[] {value});

		return old;
	}

	public String[] setValues(String name, String... values) {
		return _parameters.put(name, values);
	}

	public void clear() {
		_parameters.clear();
	}

	private final Map<String, String[]> _parameters;

}
