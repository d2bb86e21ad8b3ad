<%@ include file="/html/init.jsp" %>

<%
long courseId = ParamUtil.getLong(request, "courseId");

Course course = CourseLocalServiceUtil.fetchCourse(courseId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.COURSE_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="courseId" type="hidden" value="<%= courseId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:input label="recipient-course" name="recipientCourse" value="<%= (course == null) ? null : course.getRecipientCourse() %>" />

		<aui:select label="cycle" name="cycleId">
			<% for (Cycle cycle : CycleLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= cycle.getName() %>" selected="<%= (course != null) && (course.getCycleId() == cycle.getCycleId()) %>" value="<%= cycle.getCycleId() %>" />
			<% } %>
		</aui:select>
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
