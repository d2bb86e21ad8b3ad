/*
 * Stand-in for Liferay Portal (not the module's code): makes the portal's objects that the
 * module's code is handed (requests, responses, URLs, user ...) as proxies of the kernel's
 * interfaces, answered by the public methods of a plain handler object.
 */
package portal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class StandIn {

	/**
	 * A proxy of the types whose calls go to the handler's public method of the same name and
	 * parameter types, or to the interface's default method; any other call fails loudly.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T of(Object handler, Class<T> type, Class<?>... moreTypes) {
		Class<?>[] types = new Class<?>[moreTypes.length + 1];

		types[0] = type;
		System.arraycopy(moreTypes, 0, types, 1, moreTypes.length);

		InvocationHandler invocationHandler = (proxy, method, args) -> {
			Method answer;

			try {
				answer = handler.getClass().getMethod(
					method.getName(), method.getParameterTypes());
			}
			catch (NoSuchMethodException noSuchMethodException) {
				if (method.getName().equals("equals")) {
					return proxy == args[0];
				}

				if (method.isDefault()) {
					return InvocationHandler.invokeDefault(proxy, method, args);
				}

				throw new UnsupportedOperationException(
					"The stand-in does not answer " + method);
			}

			try {
				return answer.invoke(handler, args);
			}
			catch (InvocationTargetException invocationTargetException) {
				throw invocationTargetException.getCause();
			}
		};

		return (T)Proxy.newProxyInstance(
			StandIn.class.getClassLoader(), types, invocationHandler);
	}

}
