<%@ include file="/html/init.jsp" %>

<%
long courseId = ParamUtil.getLong(request, "courseId");

List<Activity> activities = ActivityLocalServiceUtil.getActivitiesByCourseId(courseId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null);
%>

<portlet:renderURL var="backURL" />

<liferay-ui:header backURL="<%= backURL %>" title="<%= getCourseName(courseId) %>" />

<portlet:actionURL name="<%= OfertaEducativaConstants.ACTIVITIES_INSCRIPTION_ADD_ACTION %>" var="addURL" />

<aui:form action="<%= addURL %>" name="fm">
	<aui:input name="courseId" type="hidden" value="<%= courseId %>" />

	<aui:fieldset label="activities">

		<%
		for (Activity activity : activities) {
		%>

			<aui:input label="<%= activity.getName() %>" name="<%= String.valueOf(activity.getActivityId()) %>" type="checkbox" />

		<%
		}
		%>

	</aui:fieldset>

	<aui:fieldset label="groups">
		<aui:input label="A" name="group-a" type="checkbox" />
		<aui:input label="B" name="group-b" type="checkbox" />
		<aui:input label="C" name="group-c" type="checkbox" />
		<aui:input label="D" name="group-d" type="checkbox" />
		<aui:input label="E" name="group-e" type="checkbox" />
	</aui:fieldset>

	<aui:fieldset>
		<aui:input label="timetable" name="timetable" />

		<aui:input label="total-students" name="totalStudents" type="number" />

		<aui:input label="person-responsible" name="personResponsible" />

		<aui:input label="special-needs" name="specialNeeds" type="textarea" />

		<aui:input label="observations" name="observations" type="textarea" />

		<aui:input label="notice" name="notice" type="checkbox" />

		<aui:input label="policy-data" name="policyData" type="checkbox" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" value="inscribe" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
