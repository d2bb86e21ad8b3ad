/*
 * Checks that every JSP a portlet can name exists in the bundle. It renders each portlet's default
 * view, then each public field of PathUtil and OfertaEducativaConstants whose value ends in .jsp,
 * passed as mvcPath, and expects the output to report including that path.
 */
package as.asac.ofertaeducativa.web.portlet;

import as.asac.ofertaeducativa.web.util.OfertaEducativaConstants;
import as.asac.ofertaeducativa.web.util.PathUtil;

import java.lang.reflect.Field;

import org.junit.Assert;
import org.junit.Test;

public class ViewsTest extends RunnerTestCase {

	@Test
	public void testEveryNamedViewIsInTheBundle() throws Exception {
		Assert.assertTrue(run("admin", "render").contains("include: /html/ofertaeducativaadmin/view.jsp"));
		Assert.assertTrue(run("web", "render").contains("include: /html/ofertaeducativa/view.jsp"));

		for (Class<?> clazz : new Class<?>[] {PathUtil.class, OfertaEducativaConstants.class}) {
			for (Field field : clazz.getFields()) {
				Object path = field.get(null);

				if (path.toString().endsWith(".jsp")) {
					// Paths under /html/ofertaeducativaadmin/ go to the admin portlet; every other
					// path goes to web.
					String portlet = path.toString().startsWith("/html/ofertaeducativaadmin/") ? "admin" : "web";

					Assert.assertTrue(path.toString(), run(portlet, "render", "mvcPath=" + path).contains("include: " + path));
				}
			}
		}
	}

}
