package as.asac.ofertaeducativa.service.persistence.impl;

import com.liferay.portal.kernel.dao.orm.SessionFactory;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Takes the SessionFactory that the portal builds for this module from META-INF/module-hbm.xml;
 * every persistence opens its sessions on it.
 */
@Component(immediate = true, service = OfertaEducativaSessionFactoryUtil.class)
public class OfertaEducativaSessionFactoryUtil {

	public static SessionFactory getSessionFactory() {
		return _sessionFactory;
	}

	/**
	 * Binds only the factory whose origin bundle is as.asac.ofertaeducativa.web. With unbind "-"
	 * there is no unbind method, so the field keeps the last factory.
	 */
	@Reference(
		target = "(origin.bundle.symbolic.name=as.asac.ofertaeducativa.web)",
		unbind = "-"
	)
	public void setSessionFactory(SessionFactory sessionFactory) {
		_sessionFactory = sessionFactory;
	}

	/**
	 * Static and volatile so the static getter sees the value set on binding.
	 */
	private static volatile SessionFactory _sessionFactory;

}
