/*
 * Offers static add, update, delete, fetch and site-scoped query methods for courses, delegating
 * to one shared persistence object. Its site filter is also what ActivityAndCourseLocalServiceUtil
 * builds on, since links find their site through course rows.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.impl.CourseImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the courses, as static methods.
 */
public class CourseLocalServiceUtil {

	/**
	 * Adds the course with a new id, in the service context's scope group.
	 */
	public static Course addCourse(Course course, ServiceContext serviceContext) {
		return _persistence.add(course, serviceContext);
	}

	public static Course updateCourse(Course course) {
		// Saves the course as given, with no date change.
		return _persistence.update(course);
	}

	public static Course deleteCourse(Course course) {
		return _persistence.remove(course);
	}

	public static Course fetchCourse(long courseId) {
		return _persistence.fetchByPrimaryKey(courseId);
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
	 * Returns the courses of the site; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<Course> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<Course> orderByComparator) {

		// Filters on the course's own group id, so courses of other sites are excluded.
		return _persistence.findBy(
			start, end, orderByComparator, eq("groupId", groupId));
	}

	public static int countByGroupId(long groupId) {
		// Counts under the same group filter as getByGroupId.
		return _persistence.countBy(eq("groupId", groupId));
	}

	public static Course getByCycleIdAndRecipientCourse(
		long cycleId, String recipientCourse, long groupId) {

		// All three values must match: cycle id, recipient-course string and site. For example,
		// the same recipient course under another cycle is a different row.
		return _persistence.fetchBy(
			eq("cycleId", cycleId), eq("recipientCourse", recipientCourse),
			eq("groupId", groupId));
	}

	public static void deleteByGroupId(long groupId) {
		// Deletes the site's course rows. ActivityAndCourseLocalServiceUtil's site filter reads
		// these rows, so links to removed courses drop out of its site lists and counts.
		_persistence.removeBy(eq("groupId", groupId));
	}

	/**
	 * One instance for the class's lifetime, shared by every static method.
	 */
	private static final OfertaEducativaPersistenceImpl<Course> _persistence =
		new OfertaEducativaPersistenceImpl<>(Course.class, CourseImpl.class);

}
