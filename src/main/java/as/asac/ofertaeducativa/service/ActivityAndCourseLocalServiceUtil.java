/*
 * Offers static add, update, fetch, delete and query methods for activity-course links, all
 * delegating to one persistence object bound to ActivityAndCourse and ActivityAndCourseImpl. A
 * link row has no group id, so site filtering goes through a subquery on the courses. A link
 * belongs to a site when its course id is among that site's course ids.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.ActivityAndCourse;
import as.asac.ofertaeducativa.model.impl.ActivityAndCourseImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.Criterion;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.ProjectionFactoryUtil;
import com.liferay.portal.kernel.dao.orm.PropertyFactoryUtil;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the activity-course links, as static methods.
 */
public class ActivityAndCourseLocalServiceUtil {

	public static ActivityAndCourse updateActivityAndCourse(ActivityAndCourse activityAndCourse) {
		return _persistence.update(activityAndCourse);
	}

	public static ActivityAndCourse updateActivityAndCourse(ActivityAndCourse activityAndCourse, ServiceContext serviceContext) {
		return _persistence.update(activityAndCourse);
	}

	public static ActivityAndCourse fetchActivityAndCourse(long activityAndCourseId) {
		return _persistence.fetchByPrimaryKey(activityAndCourseId);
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
	 * Links the activity to the course, with a new id.
	 */
	public static ActivityAndCourse addActivityAndCourse(
		long activityId, long courseId, int recipient) {

		// Builds the row in memory; only the three given values are set before it is persisted.
		ActivityAndCourse activityAndCourse = new ActivityAndCourseImpl();

		activityAndCourse.setActivityId(activityId);
		activityAndCourse.setCourseId(courseId);
		activityAndCourse.setRecipient(recipient);

		// No service context is passed; the link type has no group, user or date fields for one to
		// fill.
		return _persistence.add(activityAndCourse, null);
	}

	public static ActivityAndCourse deleteActivityAndCourse(
		long activityAndCourseId) {

		// Fetches first so that an unknown id returns null instead of reaching remove; the method
		// returns the removed row, or null.
		ActivityAndCourse activityAndCourse = fetchActivityAndCourse(
			activityAndCourseId);

		if (activityAndCourse != null) {
			_persistence.remove(activityAndCourse);
		}

		return activityAndCourse;
	}

	public static ActivityAndCourse fetchByActivityIdAndCourseId(
		long activityId, long courseId) {

		// Both ids must match; the result is a single link, and InscriptionImpl treats null as no
		// link.
		return _persistence.fetchBy(
			eq("activityId", activityId), eq("courseId", courseId));
	}

	/**
	 * Returns the links of the site's courses; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<ActivityAndCourse> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<ActivityAndCourse> orderByComparator) {

		// Filters with the course-id subquery from _courseIdInGroup, so only links whose course
		// lies in the site are listed.
		return _persistence.findBy(
			start, end, orderByComparator, _courseIdInGroup(groupId));
	}

	public static int countByGroupId(long groupId) {
		// Counts under the same subquery filter as getByGroupId, so the count matches the unpaged
		// list.
		return _persistence.countBy(_courseIdInGroup(groupId));
	}

	private static Criterion _courseIdInGroup(long groupId) {
		// Builds a course query restricted to the site, for example group 7 selects that group's
		// courses. It is projected onto courseId so that it yields ids, not rows.
		DynamicQuery courseDynamicQuery = CourseLocalServiceUtil.dynamicQuery();

		courseDynamicQuery.add(eq("groupId", groupId));
		courseDynamicQuery.setProjection(
			ProjectionFactoryUtil.property("courseId"));

		// The criterion reads courseId IN (that subquery) and is evaluated with the outer query; a
		// site with no courses matches no links.
		return PropertyFactoryUtil.forName("courseId").in(courseDynamicQuery);
	}

	/**
	 * This one instance lives as long as the class and is shared by every static method and every
	 * caller.
	 */
	private static final OfertaEducativaPersistenceImpl<ActivityAndCourse> _persistence =
		new OfertaEducativaPersistenceImpl<>(ActivityAndCourse.class, ActivityAndCourseImpl.class);

}
