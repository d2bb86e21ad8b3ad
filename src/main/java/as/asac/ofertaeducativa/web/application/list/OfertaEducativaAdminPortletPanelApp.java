/*
 * Adds the admin portlet to the Site Administration site-apps panel category at order 100. OSGi
 * injects the Portlet whose javax.portlet.name matches the id that getPortletId returns, and
 * getPortlet hands it to the panel framework. Visibility is left to the base class's permission
 * check.
 */
package as.asac.ofertaeducativa.web.application.list;

import com.liferay.application.list.BasePanelApp;
import com.liferay.application.list.PanelApp;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.model.Group;
import com.liferay.portal.kernel.model.Portlet;
import com.liferay.portal.kernel.security.permission.PermissionChecker;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
		immediate = true,
		property = {
			"panel.app.order:Integer=100",
			"panel.category.key=site_administration.site-apps"
		},
		service = PanelApp.class
	)
	public class OfertaEducativaAdminPortletPanelApp extends BasePanelApp {

		@Override
		public String getPortletId() {
			return "as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet";
		}

		@Override
		public Portlet getPortlet() {
			return _portlet;
		}

		@Override
		public boolean isShow(
				PermissionChecker permissionChecker, Group group)
			throws PortalException {
			return super.isShow(permissionChecker, group);
		}

		// The filter name must stay identical to getPortletId. unbind "-" means there is no unbind
		// method.
		@Reference(
			target = "(javax.portlet.name=as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet)",
			unbind = "-"
		)
		private Portlet _portlet;
	}
