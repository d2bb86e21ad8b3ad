/*
 * Exercises the web portlet's inscription actions on the sample configuration that setUp imports
 * into the test's own site before each test. setUp finds the Primaria cycle, its course for
 * recipient course 3 and the activity of code 101. The tests post activitiesInscriptionAddAction
 * through _inscribe with that course and activity, choosing the school by --cod-center or
 * --job-title and the user by --user, then read inscriptions back per school code through the
 * service layer.
 */
package as.asac.ofertaeducativa.web.portlet;

import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
import as.asac.ofertaeducativa.service.CourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.CycleLocalServiceUtil;
import as.asac.ofertaeducativa.service.InscriptionLocalServiceUtil;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class WebPortletTest extends RunnerTestCase {

	@Before
	public void setUp() throws Exception {
		importCsv("web");

		Cycle cycle = CycleLocalServiceUtil.getByNameAndGroupId("Primaria", groupId);

		_course = CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(cycle.getCycleId(), "3", groupId);

		_chess = ActivityLocalServiceUtil.getByCodActivityAndGroupId(101, groupId).getActivityId();
	}

	@Test
	public void testConfigurationImports() {
		Assert.assertEquals(2, ActivityLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(3, CourseLocalServiceUtil.countByGroupId(groupId));
		Assert.assertEquals(2, SchoolLocalServiceUtil.countByGroupId(groupId));
	}

	@Test
	public void testInscriptionOfTheSchoolOfTheCustomAttribute() throws Exception {
		// Groups a and c are ticked, so the stored groups are expected to read A,C; timetable and
		// totalStudents pass through unchanged.
		String output = _inscribe("--cod-center=33001", "group-a=true", "group-c=true", "timetable=mañana", "totalStudents=25");

		Assert.assertFalse(output, output.contains("session error"));

		List<Inscription> inscriptions = _getInscriptions(33001);

		Assert.assertEquals(1, inscriptions.size());

		Inscription inscription = inscriptions.get(0);

		Assert.assertEquals(_chess, inscription.getActivityId());
		Assert.assertEquals(_course.getCourseId(), inscription.getCourseId());
		Assert.assertEquals("A,C", inscription.getGroups());
		Assert.assertEquals("mañana", inscription.getTimetable());
		Assert.assertEquals(25, inscription.getTotalStudents());
	}

	@Test
	public void testInscriptionOfTheSchoolOfTheJobTitle() throws Exception {
		// No codCenter is set, so the job title 33002 alone must lead to the school of code 33002.
		_inscribe("--job-title=33002", "group-b=true");

		Assert.assertEquals("B", _getInscriptions(33002).get(0).getGroups());
	}

	@Test
	public void testInscriptionWithoutSchoolOrDataPolicy() throws Exception {
		// 99999 is the code of no imported school, so the action reports school-not-found.
		String output = _inscribe("--job-title=99999");

		Assert.assertTrue(output, output.contains("session error: school-not-found"));

		output = run("--cod-center=33001", "web", "action", "activitiesInscriptionAddAction", "courseId=" + _course.getCourseId(), _chess + "=true");

		Assert.assertTrue(output, output.contains("session error: policy-data-required"));
		Assert.assertEquals(0, InscriptionLocalServiceUtil.countByGroupId(groupId));
	}

	@Test
	public void testRemoveOnlyTheUsersOwnInscriptions() throws Exception {
		// Two inscriptions in the same school, one by user 1 and one by user 2.
		_inscribe("--cod-center=33001", "--user=1");
		_inscribe("--cod-center=33001", "--user=2");

		List<Inscription> inscriptions = _getInscriptions(33001);

		// User 2 asks to remove both, but only its own may go; the action then redirects to
		// backURL.
		String output = run(
			"--user=2", "web", "action", "activityInscriptionRemoveAction",
			"inscriptionIds=" + inscriptions.get(0).getInscriptionId(),
			"inscriptionIds=" + inscriptions.get(1).getInscriptionId(), "backURL=/web/guest/oferta");

		Assert.assertTrue(output, output.contains("redirect: /web/guest/oferta"));

		inscriptions = _getInscriptions(33001);

		Assert.assertEquals(1, inscriptions.size());
		Assert.assertEquals(1, inscriptions.get(0).getUserId());
	}

	private List<Inscription> _getInscriptions(int codCenter) {
		// -1 and -1 are Liferay's ALL_POS bounds, so every inscription of the school comes back,
		// in no set order.
		return InscriptionLocalServiceUtil.getBySchoolIdAndGroupId(
			SchoolLocalServiceUtil.getByCodCenterAndGroupId(codCenter, groupId).getSchoolId(),
			groupId, -1, -1, null);
	}

	private String _inscribe(String... args) throws Exception {
		List<String> arguments = new ArrayList<>(Arrays.asList(args));

		arguments.addAll(
			Arrays.asList(
				"web", "action", "activitiesInscriptionAddAction",
				"courseId=" + _course.getCourseId(), _chess + "=true", "policyData=true"));

		return run(arguments.toArray(new String[0]));
	}

	/**
	 * The activity's id in this site, not its code 101.
	 */
	private long _chess;
	private Course _course;

}
