/*
 * Static facade for cycles over one shared persistence instance. Adds, updates, deletes and key
 * lookups pass straight to it. The finders turn their arguments into equality criteria on groupId
 * and name, which are ANDed into one dynamic query. The only state is the static _persistence
 * field, built when the class loads.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.impl.CycleImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the cycles, as static methods.
 */
public class CycleLocalServiceUtil {

	/**
	 * Adds the cycle with a new id, in the service context's scope group.
	 */
	public static Cycle addCycle(Cycle cycle, ServiceContext serviceContext) {
		// Keep the returned cycle rather than the argument: it is the merged copy that carries the
		// id issued by the counter.
		return _persistence.add(cycle, serviceContext);
	}

	public static Cycle updateCycle(Cycle cycle) {
		return _persistence.update(cycle);
	}

	public static Cycle deleteCycle(Cycle cycle) {
		return _persistence.remove(cycle);
	}

	/**
	 * Returns null when no row has this id.
	 */
	public static Cycle fetchCycle(long cycleId) {
		return _persistence.fetchByPrimaryKey(cycleId);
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
	 * Returns the cycles of the site; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<Cycle> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<Cycle> orderByComparator) {

		// Start and end are row positions with end excluded, so 0 and 10 give the first ten cycles
		// of the group.
		return _persistence.findBy(
			start, end, orderByComparator, eq("groupId", groupId));
	}

	public static int countByGroupId(long groupId) {
		return _persistence.countBy(eq("groupId", groupId));
	}

	public static Cycle getByNameAndGroupId(String name, long groupId) {
		// Null when the group has no cycle of that name; if several match, the one returned is
		// whichever the database lists first.
		return _persistence.fetchBy(eq("name", name), eq("groupId", groupId));
	}

	private static final OfertaEducativaPersistenceImpl<Cycle> _persistence =
		new OfertaEducativaPersistenceImpl<>(Cycle.class, CycleImpl.class);

}
