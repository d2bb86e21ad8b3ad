package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.ActivityAndCourse;
import as.asac.ofertaeducativa.model.impl.ActivityAndCourseImpl;
import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaPersistenceImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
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

		ActivityAndCourse activityAndCourse = new ActivityAndCourseImpl();

		activityAndCourse.setActivityId(activityId);
		activityAndCourse.setCourseId(courseId);
		activityAndCourse.setRecipient(recipient);

		return _persistence.add(activityAndCourse, null);
	}

	public static ActivityAndCourse deleteActivityAndCourse(
		long activityAndCourseId) {

		ActivityAndCourse activityAndCourse = fetchActivityAndCourse(
			activityAndCourseId);

		if (activityAndCourse != null) {
			_persistence.remove(activityAndCourse);
		}

		return activityAndCourse;
	}

	public static ActivityAndCourse fetchByActivityIdAndCourseId(
		long activityId, long courseId) {

		return _persistence.fetchBy(
			eq("activityId", activityId), eq("courseId", courseId));
	}

	public static List<ActivityAndCourse> getActivityAndCourses(
		int start, int end,
		OrderByComparator<ActivityAndCourse> orderByComparator) {

		return _persistence.findBy(start, end, orderByComparator);
	}

	public static int getActivityAndCoursesCount() {
		return _persistence.countBy();
	}

	private static final OfertaEducativaPersistenceImpl<ActivityAndCourse> _persistence =
		new OfertaEducativaPersistenceImpl<>(ActivityAndCourse.class, ActivityAndCourseImpl.class);

}
