/*
 * Offers static add, update, delete, fetch and site-scoped query methods for categories. They all
 * delegate to one shared persistence object bound to Category and CategoryImpl.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.Category;
import as.asac.ofertaeducativa.model.impl.CategoryImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the categories, as static methods.
 */
public class CategoryLocalServiceUtil {

	/**
	 * Adds the category with a new id, in the service context's scope group.
	 */
	public static Category addCategory(Category category, ServiceContext serviceContext) {
		// The service context is handed on with the category, so the new row can take its scope
		// group.
		return _persistence.add(category, serviceContext);
	}

	public static Category updateCategory(Category category) {
		// Saves as given; unlike ActivityLocalServiceUtil, no overload here refreshes the modified
		// date.
		return _persistence.update(category);
	}

	public static Category deleteCategory(Category category) {
		return _persistence.remove(category);
	}

	public static Category fetchCategory(long categoryId) {
		return _persistence.fetchByPrimaryKey(categoryId);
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
	 * Returns the categories of the site; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<Category> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<Category> orderByComparator) {

		// Filters on the category's own group id, so categories of other sites are excluded from
		// the page.
		return _persistence.findBy(
			start, end, orderByComparator, eq("groupId", groupId));
	}

	public static int countByGroupId(long groupId) {
		// Counts under the same group filter as getByGroupId, so the count matches the unpaged
		// list.
		return _persistence.countBy(eq("groupId", groupId));
	}

	public static Category getByNameAndGroupId(String name, long groupId) {
		// Matches the exact name inside one site and returns one category for the pair; the same
		// name in another site is a different row.
		return _persistence.fetchBy(eq("name", name), eq("groupId", groupId));
	}

	/**
	 * One instance for the class's lifetime, shared by every static method.
	 */
	private static final OfertaEducativaPersistenceImpl<Category> _persistence =
		new OfertaEducativaPersistenceImpl<>(Category.class, CategoryImpl.class);

}
