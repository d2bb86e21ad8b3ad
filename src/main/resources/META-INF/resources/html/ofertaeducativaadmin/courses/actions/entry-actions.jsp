<%@ include file="/html/init.jsp" %>

<%
ResultRow row = (ResultRow)request.getAttribute(WebKeys.SEARCH_CONTAINER_RESULT_ROW);

Course course = (Course)row.getObject();
%>

<liferay-ui:icon-menu direction="left-side" markupView="lexicon" showWhenSingleIcon="<%= true %>">
	<portlet:renderURL var="editURL">
		<portlet:param name="jspPage" value="<%= PathUtil.JSP_EDIT_COURSE %>" />
		<portlet:param name="courseId" value="<%= String.valueOf(course.getCourseId()) %>" />
		<portlet:param name="backURL" value="<%= themeDisplay.getURLCurrent() %>" />
	</portlet:renderURL>

	<liferay-ui:icon message="edit" url="<%= editURL %>" />

	<portlet:actionURL name="<%= OfertaEducativaConstants.COURSE_REMOVE_ACTION %>" var="deleteURL">
		<portlet:param name="courseIds" value="<%= String.valueOf(course.getCourseId()) %>" />
		<portlet:param name="backURL" value="<%= themeDisplay.getURLCurrent() %>" />
	</portlet:actionURL>

	<liferay-ui:icon-delete url="<%= deleteURL %>" />
</liferay-ui:icon-menu>
