/*
 * Stand-in for Liferay Portal (not the module's code): the portal runs the kernel inside an OSGi
 * framework, whose service registry the kernel's trackers read. Here an Apache Felix framework
 * started by PortalHost gives that registry.
 */
package portal;

import com.liferay.portal.kernel.module.util.SystemBundleProvider;

import org.osgi.framework.Bundle;

public class FrameworkSystemBundleProvider implements SystemBundleProvider {

	@Override
	public Bundle getSystemBundle() {
		return PortalHost.getFramework();
	}

	@Override
	public int order() {
		return Integer.MAX_VALUE;
	}

}
