/*
 * Static facade for schools over one shared persistence instance, with finders that build equality
 * criteria on groupId and codCenter. Of the two updates, only the one with a service context
 * stamps the modified date before writing; the plain one stores the school as the caller left it.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.model.impl.SchoolImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.Date;
import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the schools, as static methods.
 */
public class SchoolLocalServiceUtil {

	/**
	 * Adds the school with a new id, in the service context's scope group.
	 */
	public static School addSchool(School school, ServiceContext serviceContext) {
		// Keep the returned school: it is the merged copy holding the new id and the context's
		// group and user.
		return _persistence.add(school, serviceContext);
	}

	public static School updateSchool(School school) {
		return _persistence.update(school);
	}

	public static School updateSchool(School school, ServiceContext serviceContext) {
		// ServiceContext.getModifiedDate returns the context's own date when one is set, and the
		// current time passed here otherwise.
		school.setModifiedDate(serviceContext.getModifiedDate(new Date()));

		return _persistence.update(school);
	}

	public static School deleteSchool(School school) {
		return _persistence.remove(school);
	}

	public static School fetchSchool(long schoolId) {
		return _persistence.fetchByPrimaryKey(schoolId);
	}

	public static DynamicQuery dynamicQuery() {
		return _persistence.dynamicQuery();
	}

	public static <T> List<T> dynamicQuery(DynamicQuery dynamicQuery) {
		return _persistence.findWithDynamicQuery(dynamicQuery);
	}

	public static long dynamicQueryCount(DynamicQuery dynamicQuery) {
		return _persistence.countWithDynamicQuery(dynamicQuery);
	}

	/**
	 * Returns the schools of the site; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<School> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<School> orderByComparator) {

		return _persistence.findBy(
			start, end, orderByComparator, eq("groupId", groupId));
	}

	public static int countByGroupId(long groupId) {
		return _persistence.countBy(eq("groupId", groupId));
	}

	public static School getByCodCenterAndGroupId(int codCenter, long groupId) {
		// A center code is matched within one group only. Code 101 in groups G and G+1 gives two
		// separate schools, and this returns the one of groupId, or null.
		return _persistence.fetchBy(
			eq("codCenter", codCenter), eq("groupId", groupId));
	}

	public static void deleteByGroupId(long groupId) {
		// Loads every school of the group and removes each one in its own session; an empty group
		// removes nothing.
		_persistence.removeBy(eq("groupId", groupId));
	}

	private static final OfertaEducativaPersistenceImpl<School> _persistence =
		new OfertaEducativaPersistenceImpl<>(School.class, SchoolImpl.class);

}
