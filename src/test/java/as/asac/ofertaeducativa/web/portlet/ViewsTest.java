package as.asac.ofertaeducativa.web.portlet;

import as.asac.ofertaeducativa.web.util.OfertaEducativaConstants;
import as.asac.ofertaeducativa.web.util.PathUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Assert;
import org.junit.Test;

import portal.Runner;

public class ViewsTest extends RunnerTestCase {

	@Test
	public void testEveryNamedViewIsInTheBundle() throws Exception {
		Assert.assertTrue(run("admin", "render").contains("include: /html/ofertaeducativaadmin/view.jsp"));
		Assert.assertTrue(run("web", "render").contains("include: /html/ofertaeducativa/view.jsp"));

		for (Class<?> clazz : new Class<?>[] {PathUtil.class, OfertaEducativaConstants.class}) {
			for (Field field : clazz.getFields()) {
				Object path = field.get(null);

				if (path.toString().endsWith(".jsp")) {
					String portlet = path.toString().startsWith("/html/ofertaeducativaadmin/") ? "admin" : "web";

					Assert.assertTrue(path.toString(), run(portlet, "render", "mvcPath=" + path).contains("include: " + path));
				}
			}
		}
	}

	@Test
	public void testMissingViewFails() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		Assert.assertEquals(1, Runner.run(new String[] {"--db=" + DATABASE, "admin", "render", "jspPage=/html/missing.jsp"}, new PrintStream(out)));
		Assert.assertTrue(out.toString().contains("error: the bundle has no JSP for this view"));
	}

}
