<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>

<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>

<%@ taglib uri="http://liferay.com/tld/aui" prefix="aui" %><%@
taglib uri="http://liferay.com/tld/clay" prefix="clay" %><%@
taglib uri="http://liferay.com/tld/portlet" prefix="liferay-portlet" %><%@
taglib uri="http://liferay.com/tld/theme" prefix="liferay-theme" %><%@
taglib uri="http://liferay.com/tld/ui" prefix="liferay-ui" %><%@
taglib uri="http://liferay.com/tld/util" prefix="liferay-util" %>

<%@ page import="as.asac.ofertaeducativa.model.Activity" %><%@
page import="as.asac.ofertaeducativa.model.ActivityAndCourse" %><%@
page import="as.asac.ofertaeducativa.model.Category" %><%@
page import="as.asac.ofertaeducativa.model.Course" %><%@
page import="as.asac.ofertaeducativa.model.Cycle" %><%@
page import="as.asac.ofertaeducativa.model.Inscription" %><%@
page import="as.asac.ofertaeducativa.model.School" %><%@
page import="as.asac.ofertaeducativa.service.ActivityAndCourseLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.service.ActivityLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.service.CategoryLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.service.CourseLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.service.CycleLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.service.InscriptionLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.service.SchoolLocalServiceUtil" %><%@
page import="as.asac.ofertaeducativa.web.application.context.*" %><%@
page import="as.asac.ofertaeducativa.web.util.OfertaEducativaConstants" %><%@
page import="as.asac.ofertaeducativa.web.util.OfertaEducativaUtil" %><%@
page import="as.asac.ofertaeducativa.web.util.PathUtil" %>

<%@ page import="com.liferay.portal.kernel.dao.orm.DynamicQuery" %><%@
page import="com.liferay.portal.kernel.dao.orm.QueryUtil" %><%@
page import="com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil" %><%@
page import="com.liferay.portal.kernel.dao.search.ResultRow" %><%@
page import="com.liferay.portal.kernel.dao.search.SearchContainer" %><%@
page import="com.liferay.portal.kernel.util.HtmlUtil" %><%@
page import="com.liferay.portal.kernel.util.OrderByComparatorFactoryUtil" %><%@
page import="com.liferay.portal.kernel.util.ParamUtil" %><%@
page import="com.liferay.portal.kernel.util.WebKeys" %>

<%@ page import="java.util.List" %>

<liferay-theme:defineObjects />

<portlet:defineObjects />

<%!
// Related rows by name; a missing row gives a blank

private static String getActivityName(long activityId) {
	Activity activity = ActivityLocalServiceUtil.fetchActivity(activityId);

	return (activity == null) ? "" : activity.getName();
}

private static String getCategoryName(long categoryId) {
	Category category = CategoryLocalServiceUtil.fetchCategory(categoryId);

	return (category == null) ? "" : category.getName();
}

private static String getCycleName(long cycleId) {
	Cycle cycle = CycleLocalServiceUtil.fetchCycle(cycleId);

	return (cycle == null) ? "" : cycle.getName();
}

private static String getCourseName(long courseId) {
	Course course = CourseLocalServiceUtil.fetchCourse(courseId);

	return (course == null) ? "" : getCycleName(course.getCycleId()) + " " + course.getRecipientCourse();
}

private static String getSchoolName(long schoolId) {
	School school = SchoolLocalServiceUtil.fetchSchool(schoolId);

	return (school == null) ? "" : school.getName();
}
%>
