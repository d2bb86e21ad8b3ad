/*
 * Offers static add, update, delete, fetch and query methods for activities, delegating to one
 * shared persistence object. Site lookups filter on the activity's own group id.
 * getActivitiesByCourseId reaches activities through the activity-course links with a subquery.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.impl.ActivityImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.ProjectionFactoryUtil;
import com.liferay.portal.kernel.dao.orm.PropertyFactoryUtil;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.Date;
import java.util.List;

import static as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl.eq;

/**
 * The local service of the activities, as static methods.
 */
public class ActivityLocalServiceUtil {

	/**
	 * Adds the activity with a new id, in the service context's scope group.
	 */
	public static Activity addActivity(Activity activity, ServiceContext serviceContext) {
		return _persistence.add(activity, serviceContext);
	}

	public static Activity updateActivity(Activity activity) {
		// Saves the activity as given, with no date change.
		return _persistence.update(activity);
	}

	public static Activity updateActivity(Activity activity, ServiceContext serviceContext) {
		// Refreshes only the modified date, using the context's value or now when it has none,
		// before saving. The create date, group and user stay as they were.
		activity.setModifiedDate(serviceContext.getModifiedDate(new Date()));

		return _persistence.update(activity);
	}

	public static Activity deleteActivity(Activity activity) {
		return _persistence.remove(activity);
	}

	public static Activity fetchActivity(long activityId) {
		return _persistence.fetchByPrimaryKey(activityId);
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
	 * Returns the activities of the site; start and end of QueryUtil.ALL_POS give all.
	 */
	public static List<Activity> getByGroupId(
		long groupId, int start, int end,
		OrderByComparator<Activity> orderByComparator) {

		// Filters on the activity's own group id, so activities of other sites are excluded.
		return _persistence.findBy(
			start, end, orderByComparator, eq("groupId", groupId));
	}

	public static int countByGroupId(long groupId) {
		// Counts under the same group filter as getByGroupId.
		return _persistence.countBy(eq("groupId", groupId));
	}

	public static Activity getByCodActivityAndGroupId(int codActivity, long groupId) {
		// The code is looked up within one site, so rows with the same code in other sites are
		// ignored; one activity is returned for the pair.
		return _persistence.fetchBy(
			eq("codActivity", codActivity), eq("groupId", groupId));
	}

	/**
	 * Returns the activities that the activity-course links join to the course.
	 */
	public static List<Activity> getActivitiesByCourseId(
		long courseId, int start, int end,
		OrderByComparator<Activity> orderByComparator) {

		// Starts from a link query on the course, projected onto activityId so it yields the ids
		// of that course's activities.
		DynamicQuery linkDynamicQuery =
			ActivityAndCourseLocalServiceUtil.dynamicQuery();

		linkDynamicQuery.add(eq("courseId", courseId));
		linkDynamicQuery.setProjection(
			ProjectionFactoryUtil.property("activityId"));

		// Returns the activities whose id is in that subquery; an activity linked twice to the
		// course still appears once, and a course with no links gives an empty list.
		return _persistence.findBy(
			start, end, orderByComparator,
			PropertyFactoryUtil.forName("activityId").in(linkDynamicQuery));
	}

	public static void deleteByGroupId(long groupId) {
		// Deletes by the group id filter; it acts on activity rows alone.
		_persistence.removeBy(eq("groupId", groupId));
	}

	/**
	 * One shared instance serves every static method.
	 */
	private static final OfertaEducativaPersistenceImpl<Activity> _persistence =
		new OfertaEducativaPersistenceImpl<>(Activity.class, ActivityImpl.class);

}
