<%@ include file="/html/init.jsp" %>

<%
long activityandcourseId = ParamUtil.getLong(request, "activityandcourseId");

ActivityAndCourse activityAndCourse = ActivityAndCourseLocalServiceUtil.fetchActivityAndCourse(activityandcourseId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.ACTIVITY_AND_COURSE_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="activityandcourseId" type="hidden" value="<%= activityandcourseId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:select label="activity" name="activityId">
			<% for (Activity activity : ActivityLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= activity.getName() %>" selected="<%= (activityAndCourse != null) && (activityAndCourse.getActivityId() == activity.getActivityId()) %>" value="<%= activity.getActivityId() %>" />
			<% } %>
		</aui:select>

		<aui:select label="course" name="courseId">
			<% for (Course course : CourseLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= getCourseName(course.getCourseId()) %>" selected="<%= (activityAndCourse != null) && (activityAndCourse.getCourseId() == course.getCourseId()) %>" value="<%= course.getCourseId() %>" />
			<% } %>
		</aui:select>

		<aui:input label="recipient" name="recipient" value="<%= (activityAndCourse == null) ? null : activityAndCourse.getRecipient() %>" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
