/*
 * Integration tests that start a database in a temporary directory once per class and drive the
 * static local services against it. JUnit builds a new instance for each test, so each one takes a
 * fresh group id from System.nanoTime plus a second id one above it. Rows left in the shared
 * database by other tests therefore do not change the counts. Models are built from their Impl
 * classes and added through _serviceContext, which sets the scope group and user 7 that the audit
 * fields are expected to carry.
 */
package as.asac.ofertaeducativa.service;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.model.impl.ActivityImpl;
import as.asac.ofertaeducativa.model.impl.CourseImpl;
import as.asac.ofertaeducativa.model.impl.CycleImpl;
import as.asac.ofertaeducativa.model.impl.InscriptionImpl;
import as.asac.ofertaeducativa.model.impl.SchoolImpl;

import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.OrderFactoryUtil;
import com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.util.OrderByComparatorFactoryUtil;

import java.nio.file.Files;
import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import portal.PortalDatabase;

public class ServiceTest {

	@BeforeClass
	public static void startDatabase() throws Exception {
		// Runs once before all tests, on a directory created fresh for this run.
		PortalDatabase.start(Files.createTempDirectory("db").toFile());
	}

	@Test
	public void testFindersAreScopedToTheGroup() {
		School school = _addSchool(_groupId, 101, "Colegio A");

		// Same center code in the other group, so the finders below must tell the two schools
		// apart by group.
		_addSchool(_otherGroupId, 101, "Colegio B");

		Assert.assertEquals(
			school.getSchoolId(),
			SchoolLocalServiceUtil.getByCodCenterAndGroupId(101, _groupId).getSchoolId());
		// Code 102 was never added to the group, so the lookup gives null.
		Assert.assertNull(SchoolLocalServiceUtil.getByCodCenterAndGroupId(102, _groupId));
		Assert.assertEquals(_groupId, school.getGroupId());
		// User 7 comes from _serviceContext.
		Assert.assertEquals(7, school.getUserId());
		Assert.assertNotNull(school.getCreateDate());
		Assert.assertEquals(1, SchoolLocalServiceUtil.countByGroupId(_groupId));
		// -1 is QueryUtil.ALL_POS, so the whole list of the group is read.
		Assert.assertEquals(
			"Colegio A",
			SchoolLocalServiceUtil.getByGroupId(_groupId, -1, -1, null).get(0).getName());

		SchoolLocalServiceUtil.deleteByGroupId(_groupId);

		Assert.assertEquals(0, SchoolLocalServiceUtil.countByGroupId(_groupId));
		// The other group's school survives the delete by group.
		Assert.assertEquals(1, SchoolLocalServiceUtil.countByGroupId(_otherGroupId));
	}

	@Test
	public void testInscriptionsOfActivitiesLinkedToACourse() {
		Activity chess = _addActivity(11, "Ajedrez");
		Activity music = _addActivity(12, "Musica");

		// Teatro gets no link to the course, so it must be left out of the activity list below.
		_addActivity(13, "Teatro");

		Cycle cycle = new CycleImpl();

		cycle.setName("Primaria");
		cycle = CycleLocalServiceUtil.addCycle(cycle, _serviceContext(_groupId));

		Course course = new CourseImpl();

		course.setCycleId(cycle.getCycleId());
		course.setRecipientCourse("3");
		course = CourseLocalServiceUtil.addCourse(course, _serviceContext(_groupId));

		ActivityAndCourseLocalServiceUtil.addActivityAndCourse(
			chess.getActivityId(), course.getCourseId(), 2);
		// A recipient of 0 still counts as a link, which is why the list holds two activities.
		ActivityAndCourseLocalServiceUtil.addActivityAndCourse(
			music.getActivityId(), course.getCourseId(), 0);

		List<Activity> activities = ActivityLocalServiceUtil.getActivitiesByCourseId(
			course.getCourseId(), -1, -1,
			OrderByComparatorFactoryUtil.create("ofertaeducativa_Activity", "name", true));

		Assert.assertEquals(2, activities.size());
		// The comparator sorts by name ascending, so Ajedrez comes before Musica.
		Assert.assertEquals("Ajedrez", activities.get(0).getName());
		Assert.assertEquals(
			course.getCourseId(),
			CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(
				cycle.getCycleId(), "3", _groupId).getCourseId());
		Assert.assertEquals(
			cycle.getCycleId(),
			CycleLocalServiceUtil.getByNameAndGroupId("Primaria", _groupId).getCycleId());

		School school = _addSchool(_groupId, 33, "Colegio C");

		Inscription inscription = new InscriptionImpl();

		inscription.setActivityId(chess.getActivityId());
		inscription.setCourseId(course.getCourseId());
		inscription.setSchoolId(school.getSchoolId());
		inscription = InscriptionLocalServiceUtil.addInscription(
			inscription, _serviceContext(_groupId));

		// The inscription is expected to report the chess activity's code 11 and name, the
		// recipient 2 of the chess-course link, course 3, cycle Primaria, and school 33 with its
		// name.
		Assert.assertEquals(11, inscription.getCodActividad());
		Assert.assertEquals("Ajedrez", inscription.getActividad());
		Assert.assertEquals(2, inscription.getDestinatario());
		Assert.assertEquals("3", inscription.getCursoDestinatario());
		Assert.assertEquals("Primaria", inscription.getCiclo());
		Assert.assertEquals(33, inscription.getCodCentro());
		Assert.assertEquals("Colegio C", inscription.getCentro());
		Assert.assertEquals("", inscription.getObservacionesColegio());
		Assert.assertEquals(1, InscriptionLocalServiceUtil.getByCourseId(course.getCourseId()).size());

		// The inscription is in _groupId, so deleting by the other group removes nothing and it is
		// still found below.
		InscriptionLocalServiceUtil.deleteBySchoolIdAndGroupId(school.getSchoolId(), _otherGroupId);

		Assert.assertEquals(1, InscriptionLocalServiceUtil.getByActivityId(chess.getActivityId()).size());

		// Now school and group both match, and the group is left with no inscriptions.
		InscriptionLocalServiceUtil.deleteBySchoolIdAndGroupId(school.getSchoolId(), _groupId);

		Assert.assertEquals(0, InscriptionLocalServiceUtil.countByGroupId(_groupId));
	}

	@Test
	public void testDynamicQueryRunsOnTheDatabase() {
		for (int i = 1; i <= 5; i++) {
			// Adds codes 101 to 105 in the group.
			_addActivity(100 + i, "Taller " + i);
		}

		_addActivity(200, "Robotica");

		DynamicQuery dynamicQuery = ActivityLocalServiceUtil.dynamicQuery();

		dynamicQuery.add(RestrictionsFactoryUtil.like("name", "%Taller%"));
		dynamicQuery.add(RestrictionsFactoryUtil.eq("groupId", _groupId));
		dynamicQuery.addOrder(OrderFactoryUtil.desc("codActivity"));
		// Descending by code the matches are 105, 104, 103, 102, 101. Positions 1 up to 3 keep 104
		// and 103, hence two rows headed by 104.
		dynamicQuery.setLimit(1, 3);

		List<Activity> activities = ActivityLocalServiceUtil.dynamicQuery(dynamicQuery);

		Assert.assertEquals(2, activities.size());
		Assert.assertEquals(104, activities.get(0).getCodActivity());

		// The limit is widened so that the count covers all five Taller rows; Robotica fails the
		// like criterion.
		dynamicQuery.setLimit(0, Integer.MAX_VALUE);

		Assert.assertEquals(5, ActivityLocalServiceUtil.dynamicQueryCount(dynamicQuery));
		Assert.assertEquals(
			"Robotica",
			ActivityLocalServiceUtil.getByCodActivityAndGroupId(200, _groupId).getName());
	}

	private Activity _addActivity(int codActivity, String name) {
		Activity activity = new ActivityImpl();

		activity.setCodActivity(codActivity);
		activity.setName(name);

		return ActivityLocalServiceUtil.addActivity(activity, _serviceContext(_groupId));
	}

	private School _addSchool(long groupId, int codCenter, String name) {
		School school = new SchoolImpl();

		school.setCodCenter(codCenter);
		school.setName(name);

		return SchoolLocalServiceUtil.addSchool(school, _serviceContext(groupId));
	}

	private ServiceContext _serviceContext(long groupId) {
		ServiceContext serviceContext = new ServiceContext();

		serviceContext.setScopeGroupId(groupId);
		serviceContext.setUserId(7);

		return serviceContext;
	}

	/**
	 * The other group is one above this one and is used only to check that rows stay within their
	 * group.
	 */
	private final long _groupId = System.nanoTime();
	private final long _otherGroupId = _groupId + 1;

}
