/*
 * End-to-end tests of the admin portlet, driven through run. run takes a portlet name, a mode such
 * as action, resource, list, toolbar, panel or configuration, and request parameters, and it
 * returns the text the portlet produced. The tests check that text and the rows the local services
 * then hold in groupId. importCsv("admin") loads a fixture of activities, categories, cycles,
 * courses and schools that several tests build on. The update actions are expected to create a row
 * when no id parameter is sent and to edit the named row otherwise. Each action given a backURL
 * must redirect to it.
 */
package as.asac.ofertaeducativa.web.portlet;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.ActivityAndCourse;
import as.asac.ofertaeducativa.model.Category;
import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.service.ActivityAndCourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
import as.asac.ofertaeducativa.service.CategoryLocalServiceUtil;
import as.asac.ofertaeducativa.service.CourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.CycleLocalServiceUtil;
import as.asac.ofertaeducativa.service.InscriptionLocalServiceUtil;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class AdminPortletTest extends RunnerTestCase {

	@Test
	public void testConfigurationImportsAndRemovesPrevious() throws Exception {
		// Loads the admin CSV fixture into groupId; the counts below are what that fixture is
		// expected to yield.
		importCsv("admin");

		Assert.assertEquals(2, ActivityLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(2, CategoryLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(2, CycleLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(3, CourseLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(2, SchoolLocalServiceUtil.countByGroupId(groupId));

		// Activity code 101 is expected to be in the Deportes category and to be the first
		// activity linked to course 4 of Primaria.
		Activity chess = ActivityLocalServiceUtil.getByCodActivityAndGroupId(101, groupId);

		Assert.assertEquals(
			"Deportes", CategoryLocalServiceUtil.fetchCategory(chess.getCategoryId()).getName());

		Cycle primaria = CycleLocalServiceUtil.getByNameAndGroupId("Primaria", groupId);
		Course course = CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(
			primaria.getCycleId(), "4", groupId);

		Assert.assertEquals(
			chess.getActivityId(),
			ActivityLocalServiceUtil.getActivitiesByCourseId(course.getCourseId(), -1, -1, null).get(0).getActivityId());

		// A course code that names no activity leaves its course without links
		Cycle eso = CycleLocalServiceUtil.getByNameAndGroupId("ESO", groupId);

		course = CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(eso.getCycleId(), "1", groupId);

		Assert.assertTrue(
			ActivityLocalServiceUtil.getActivitiesByCourseId(course.getCourseId(), -1, -1, null).isEmpty());

		// An empty text area skips its import, the removal of the previous rows included
		run(
			"admin", "configuration",
			"activities=" + csv("Actividad;CodActividad;TipoActividad", "Robotica;103;Ciencia"),
			"removePreviousActivities=true",
			"ActivitiesAndReceivers=" + csv("CursoAcademico;CodActividad;Actividad;Destinatario;CursoDestinatario;Ciclo", "2026;103;Robotica;2;5;Primaria"),
			"removePreviousActivitiesAndReceivers=true", "schools=", "removePreviousSchools=true");

		// Only the one imported activity and the single course of its ActivitiesAndReceivers row
		// are left, while the two fixture schools survive the empty schools area.
		Assert.assertEquals(1, ActivityLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(1, CourseLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(2, SchoolLocalServiceUtil.countByGroupId(groupId));
	}

	@Test
	public void testSchoolActionsRemoveTheSchoolsInscriptions() throws Exception {
		// No schoolId is sent, so the action creates the school with code 7.
		_assertRedirect(run("admin", "action", "schoolUpdateAction", "typeCenter=CP", "codCenter=7", "name=Norte", _BACK_URL));

		School school = SchoolLocalServiceUtil.getByCodCenterAndGroupId(7, groupId);

		Assert.assertEquals("CP", school.getTypeCenter());

		// With schoolId, the same row is edited, here retyped to IES and renamed to Sur.
		_assertRedirect(run("admin", "action", "schoolUpdateAction", "schoolId=" + school.getSchoolId(), "typeCenter=IES", "codCenter=7", "name=Sur", _BACK_URL));

		Assert.assertEquals("Sur", SchoolLocalServiceUtil.fetchSchool(school.getSchoolId()).getName());

		// Creates an inscription for the school; no backURL is sent, so no redirect is checked.
		run("admin", "action", "inscriptionUpdateAction", "schoolId=" + school.getSchoolId(), "groups=A");

		Assert.assertEquals(1, InscriptionLocalServiceUtil.countByGroupId(groupId));

		// Removing the school is expected to remove its inscription as well.
		_assertRedirect(run("admin", "action", "schoolRemoveAction", "schoolIds=" + school.getSchoolId(), _BACK_URL));

		Assert.assertNull(SchoolLocalServiceUtil.fetchSchool(school.getSchoolId()));
		Assert.assertEquals(0, InscriptionLocalServiceUtil.countByGroupId(groupId));
	}

	@Test
	public void testActivityActions() throws Exception {
		// The category id 9 is stored as given on the new activity.
		_assertRedirect(run("admin", "action", "activityUpdateAction", "name=Ajedrez", "codActivity=5", "categoryId=9", _BACK_URL));

		Activity activity = ActivityLocalServiceUtil.getByCodActivityAndGroupId(5, groupId);

		Assert.assertEquals(9, activity.getCategoryId());

		// Editing by activityId changes the name while the id stays the same.
		_assertRedirect(run("admin", "action", "activityUpdateAction", "activityId=" + activity.getActivityId(), "name=Teatro", "codActivity=5", _BACK_URL));

		Assert.assertEquals("Teatro", ActivityLocalServiceUtil.fetchActivity(activity.getActivityId()).getName());

		_assertRedirect(run("admin", "action", "activityRemoveAction", "activityIds=" + activity.getActivityId(), _BACK_URL));

		Assert.assertNull(ActivityLocalServiceUtil.fetchActivity(activity.getActivityId()));
	}

	@Test
	public void testCategoryActions() throws Exception {
		_assertRedirect(run("admin", "action", "categoryUpdateAction", "name=Deportes", "order=2", _BACK_URL));

		Category category = CategoryLocalServiceUtil.getByNameAndGroupId("Deportes", groupId);

		Assert.assertEquals(2, category.getOrder());

		// The edit sends no order; only the new name and the recorded user name are checked.
		_assertRedirect(run("admin", "action", "categoryUpdateAction", "categoryId=" + category.getCategoryId(), "name=Artes", _BACK_URL));

		category = CategoryLocalServiceUtil.fetchCategory(category.getCategoryId());

		Assert.assertEquals("Artes", category.getName());
		Assert.assertEquals("test", category.getUserName());

		_assertRedirect(run("admin", "action", "categoryRemoveAction", "categoryIds=" + category.getCategoryId(), _BACK_URL));

		Assert.assertNull(CategoryLocalServiceUtil.fetchCategory(category.getCategoryId()));
	}

	@Test
	public void testCycleActions() throws Exception {
		_assertRedirect(run("admin", "action", "cycleUpdateAction", "name=ESO", "title=Secundaria", "order=1", "visible=true", _BACK_URL));

		Cycle cycle = CycleLocalServiceUtil.getByNameAndGroupId("ESO", groupId);

		Assert.assertTrue(cycle.isVisible());

		// visible=false is expected to turn the flag off on the existing row.
		_assertRedirect(run("admin", "action", "cycleUpdateAction", "cycleId=" + cycle.getCycleId(), "name=ESO", "visible=false", _BACK_URL));

		Assert.assertFalse(CycleLocalServiceUtil.fetchCycle(cycle.getCycleId()).isVisible());

		_assertRedirect(run("admin", "action", "cycleRemoveAction", "cycleIds=" + cycle.getCycleId(), _BACK_URL));

		Assert.assertNull(CycleLocalServiceUtil.fetchCycle(cycle.getCycleId()));
	}

	@Test
	public void testCourseActions() throws Exception {
		_assertRedirect(run("admin", "action", "courseUpdateAction", "recipientCourse=3", "cycleId=4", _BACK_URL));

		// The course is found again by cycle id 4, recipient course 3 and the group.
		Course course = CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(4, "3", groupId);

		_assertRedirect(run("admin", "action", "courseUpdateAction", "courseId=" + course.getCourseId(), "recipientCourse=5", "cycleId=4", _BACK_URL));

		Assert.assertEquals("5", CourseLocalServiceUtil.fetchCourse(course.getCourseId()).getRecipientCourse());

		_assertRedirect(run("admin", "action", "courseRemoveAction", "courseIds=" + course.getCourseId(), _BACK_URL));

		Assert.assertNull(CourseLocalServiceUtil.fetchCourse(course.getCourseId()));
	}

	@Test
	public void testActivityAndCourseActions() throws Exception {
		// groupId is passed as the activity id, and the link is later found by that same id
		// together with course 2.
		_assertRedirect(run("admin", "action", "activityAndCourseUpdateAction", "activityId=" + groupId, "courseId=2", "recipient=1", _BACK_URL));

		ActivityAndCourse activityAndCourse = ActivityAndCourseLocalServiceUtil.fetchByActivityIdAndCourseId(groupId, 2);

		// The edit names the link by the activityandcourseId parameter and changes its recipient
		// to 3.
		_assertRedirect(run("admin", "action", "activityAndCourseUpdateAction", "activityandcourseId=" + activityAndCourse.getActivityAndCourseId(), "activityId=" + groupId, "courseId=2", "recipient=3", _BACK_URL));

		Assert.assertEquals(3, ActivityAndCourseLocalServiceUtil.fetchActivityAndCourse(activityAndCourse.getActivityAndCourseId()).getRecipient());

		_assertRedirect(run("admin", "action", "activityAndCourseRemoveAction", "activityandcourseIds=" + activityAndCourse.getActivityAndCourseId(), _BACK_URL));

		Assert.assertNull(ActivityAndCourseLocalServiceUtil.fetchActivityAndCourse(activityAndCourse.getActivityAndCourseId()));
	}

	@Test
	public void testInscriptionActions() throws Exception {
		// Inscribes school 3 with groups A,B and 20 students; the row is then found through school
		// 3 in the group.
		_assertRedirect(run("admin", "action", "inscriptionUpdateAction", "activityId=1", "courseId=2", "schoolId=3", "groups=A,B", "totalStudents=20", _BACK_URL));

		Inscription inscription = InscriptionLocalServiceUtil.getBySchoolIdAndGroupId(3, groupId, -1, -1, null).get(0);

		Assert.assertEquals(20, inscription.getTotalStudents());

		// The edit sends only schoolId and groups, and the stored groups are expected to become C.
		_assertRedirect(run("admin", "action", "inscriptionUpdateAction", "inscriptionId=" + inscription.getInscriptionId(), "schoolId=3", "groups=C", _BACK_URL));

		Assert.assertEquals("C", InscriptionLocalServiceUtil.fetchInscription(inscription.getInscriptionId()).getGroups());

		_assertRedirect(run("admin", "action", "inscriptionRemoveAction", "inscriptionIds=" + inscription.getInscriptionId(), _BACK_URL));

		Assert.assertEquals(0, InscriptionLocalServiceUtil.countByGroupId(groupId));
	}

	@Test
	public void testExportInscriptions() throws Exception {
		importCsv("admin");

		// The public web portlet, run as center 33001, submits an inscription for course 3 of
		// Primaria. The checkbox parameter is named after the id of activity 101, and group-a
		// selects group A.
		run("--cod-center=33001", "web", "action", "activitiesInscriptionAddAction", "courseId=" + _getCourse("3").getCourseId(), _getActivity(101) + "=true", "group-a=true", "totalStudents=25", "personResponsible=Ana", "observations=Nada", "policyData=true");

		String output = run("admin", "resource", "exportInscriptions");

		Assert.assertTrue(output, output.contains("content type: text/csv"));
		Assert.assertTrue(output, output.contains("filename=export.csv"));
		Assert.assertTrue(output, output.contains("CodActividad,Actividad,Destinatario,CursoDestinatario,Ciclo,CodCentro,Centro,fechaSolicitud,Grupos,Nºalumnos,Responsable,ObservacionesColegio"));
		// Expected row: activity 101 Ajedrez, recipient 1, course 3, cycle Primaria, center 33001
		// Norte, then a request date of digits, slashes, colons and spaces, group A, 25 students,
		// Ana and Nada, ended by CRLF.
		Assert.assertTrue(output, output.matches("(?s).*\n101,Ajedrez,1,3,Primaria,33001,Norte,[0-9/: ]+,A,25,Ana,Nada\r\n.*"));

		School school = SchoolLocalServiceUtil.getByCodCenterAndGroupId(33002, groupId);

		// Each triple holds a filter parameter, a text expected in the output, and the expected
		// count of rows for activity 101. The only inscription is for course 3 at center 33001, so
		// the course 4 and center 33002 filters expect none.
		String[] exports = {
			"activityId=" + _getActivity(101), "filename=export-activity-" + _getActivity(101) + ".csv", "1",
			"courseId=" + _getCourse("4").getCourseId(), "-course-", "0",
			"schoolId=" + school.getSchoolId(), "-school-", "0"
		};

		for (int i = 0; i < exports.length; i += 3) {
			output = run("admin", "resource", "exportInscriptions", exports[i]);

			Assert.assertTrue(output, output.contains(exports[i + 1]));
			// Splitting on a newline followed by "101," gives one more piece than there are such
			// rows: one matching row splits the output into two pieces, so the count is 1.
			Assert.assertEquals(output, Integer.parseInt(exports[i + 2]), output.split("\n101,").length - 1);
		}
	}

	@Test
	public void testListsSearchSortAndPage() throws Exception {
		importCsv("admin");

		// keywords=jed matches part of one name only, Ajedrez.
		String output = run("admin", "list", "activities", "keywords=jed");

		Assert.assertTrue(output, output.contains("total: 1\nrow: Activity Name=Ajedrez"));

		// Sorted by name ascending with one row per page, page 1 holds Norte and page 2 holds Sur.
		output = run("admin", "list", "schools", "orderByCol=name", "orderByType=asc", "delta=1", "cur=2");

		Assert.assertTrue(output, output.contains("total: 2\nrow: School Name=Sur"));
		Assert.assertFalse(output, output.contains("Name=Norte"));

		// A sort column that the list does not offer falls back to the default one
		for (String tab : new String[] {"schools", "activities", "categories", "cycles", "courses", "activitiesandcourses", "inscriptions"}) {
			Assert.assertTrue(tab, run("admin", "list", tab, "orderByCol=unknown").contains("total: "));
		}

		// The links between activities and courses are listed by site
		Assert.assertTrue(run("--group=" + (groupId + 1), "admin", "list", "activitiesandcourses").contains("total: 0\n"));
	}

	@Test
	public void testToolbar() throws Exception {
		// With title sorted ascending, the title item is active and its sorting URL flips the
		// order to desc.
		String output = run("admin", "toolbar", "cycles", "orderByCol=title", "orderByType=asc");

		Assert.assertTrue(output, output.contains("active=true, href=" + _PAGE + "&" + _NS + "orderByCol=title"));
		Assert.assertTrue(output, output.contains("getSortingURL: " + _PAGE + "&" + _NS + "orderByCol=title&" + _NS + "orderByType=desc"));
		// The add link's jspPage is the URL-encoded path of the cycles edit page, opened on the
		// cycles tab.
		Assert.assertTrue(output, output.contains(_NS + "jspPage=%2Fhtml%2Fofertaeducativaadmin%2Fcycles%2Fedit.jsp&" + _NS + "tab=cycles"));
		Assert.assertTrue(output, output.contains("href=javascript:" + _NS + "deleteEntries();"));
	}

	@Test
	public void testPanelApp() throws Exception {
		String output = run("admin", "panel");

		// The admin portlet is expected to be registered as a site administration app at order
		// 100.
		Assert.assertTrue(output, output.contains("portlet id: as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet\ncategory: site_administration.site-apps\norder: 100\nportlet is the admin portlet: true"));
	}

	private long _getActivity(int codActivity) {
		// Throws NullPointerException if the group has no activity with the code.
		return ActivityLocalServiceUtil.getByCodActivityAndGroupId(codActivity, groupId).getActivityId();
	}

	private Course _getCourse(String recipientCourse) {
		// Courses used by the export test all belong to the Primaria cycle of the fixture.
		Cycle cycle = CycleLocalServiceUtil.getByNameAndGroupId("Primaria", groupId);

		return CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(cycle.getCycleId(), recipientCourse, groupId);
	}

	private void _assertRedirect(String output) {
		// Every action given _BACK_URL is expected to answer with a redirect to that URL.
		Assert.assertTrue(output, output.contains("redirect: /web/guest/ofertaeducativa\n"));
	}

	private static final String _BACK_URL = "backURL=/web/guest/ofertaeducativa";

	/**
	 * Prefix that the admin portlet puts before its parameter names in generated URLs.
	 */
	private static final String _NS = "_as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet_";

	/**
	 * URL of the admin portlet's page in the control panel, before namespaced parameters are
	 * appended.
	 */
	private static final String _PAGE = "/group/guest/~/control_panel/manage?p_p_id=as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet&p_p_lifecycle=0";

}
