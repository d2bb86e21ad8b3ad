/*
 * Static facade for inscriptions over one shared persistence instance. Writes and key lookups pass
 * straight through. The finders build equality criteria on groupId, activityId, courseId and
 * schoolId, ANDed when several are given. The delete finder reads the matching rows before
 * removing them one at a time.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.model.impl.InscriptionImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the inscriptions, as static methods.
 */
public class InscriptionLocalServiceUtil {

	/**
	 * Adds the inscription with a new id, in the service context's scope group.
	 */
	public static Inscription addInscription(Inscription inscription, ServiceContext serviceContext) {
		// Keep the returned inscription: it is the merged copy with the counter-issued id and,
		// when a service context is given, its group, user and dates.
		return _persistence.add(inscription, serviceContext);
	}

	public static Inscription updateInscription(Inscription inscription) {
		return _persistence.update(inscription);
	}

	public static Inscription deleteInscription(Inscription inscription) {
		return _persistence.remove(inscription);
	}

	public static Inscription fetchInscription(long inscriptionId) {
		return _persistence.fetchByPrimaryKey(inscriptionId);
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
	 * Returns the inscriptions of the site; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<Inscription> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<Inscription> orderByComparator) {

		return _persistence.findBy(
			start, end, orderByComparator, eq("groupId", groupId));
	}

	public static int countByGroupId(long groupId) {
		return _persistence.countBy(eq("groupId", groupId));
	}

	/**
	 * Looks in every group, with no paging or ordering; an activity with no inscriptions gives an
	 * empty list.
	 */
	public static List<Inscription> getByActivityId(long activityId) {
		return _persistence.findBy(eq("activityId", activityId));
	}

	/**
	 * Like the activity finder, this spans all groups and returns all rows.
	 */
	public static List<Inscription> getByCourseId(long courseId) {
		return _persistence.findBy(eq("courseId", courseId));
	}

	public static List<Inscription> getBySchoolIdAndGroupId(
		long schoolId, long groupId, int start, int end,
		OrderByComparator<Inscription> orderByComparator) {

		// Both the school and the group must match, so a school id alone does not reach another
		// site's inscriptions.
		return _persistence.findBy(
			start, end, orderByComparator, eq("schoolId", schoolId),
			eq("groupId", groupId));
	}

	public static void deleteBySchoolIdAndGroupId(long schoolId, long groupId) {
		// Removes only rows of that school in that group. For an inscription of school S in group
		// G, calling with S and any other group deletes nothing.
		_persistence.removeBy(eq("schoolId", schoolId), eq("groupId", groupId));
	}

	private static final OfertaEducativaPersistenceImpl<Inscription> _persistence =
		new OfertaEducativaPersistenceImpl<>(Inscription.class, InscriptionImpl.class);

}
