<%@ include file="/html/init.jsp" %>

<%
long inscriptionId = ParamUtil.getLong(request, "inscriptionId");

Inscription inscription = InscriptionLocalServiceUtil.fetchInscription(inscriptionId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.INSCRIPTION_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="inscriptionId" type="hidden" value="<%= inscriptionId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:select label="activity" name="activityId">
			<% for (Activity activity : ActivityLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= activity.getName() %>" selected="<%= (inscription != null) && (inscription.getActivityId() == activity.getActivityId()) %>" value="<%= activity.getActivityId() %>" />
			<% } %>
		</aui:select>

		<aui:select label="course" name="courseId">
			<% for (Course course : CourseLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= getCourseName(course.getCourseId()) %>" selected="<%= (inscription != null) && (inscription.getCourseId() == course.getCourseId()) %>" value="<%= course.getCourseId() %>" />
			<% } %>
		</aui:select>

		<aui:select label="school" name="schoolId">
			<% for (School school : SchoolLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= school.getName() %>" selected="<%= (inscription != null) && (inscription.getSchoolId() == school.getSchoolId()) %>" value="<%= school.getSchoolId() %>" />
			<% } %>
		</aui:select>

		<aui:input label="timetable" name="timetable" value="<%= (inscription == null) ? null : inscription.getTimetable() %>" />

		<aui:input label="groups" name="groups" value="<%= (inscription == null) ? null : inscription.getGroups() %>" />

		<aui:input label="total-students" name="totalStudents" value="<%= (inscription == null) ? null : inscription.getTotalStudents() %>" />

		<aui:input label="person-responsible" name="personResponsible" value="<%= (inscription == null) ? null : inscription.getPersonResponsible() %>" />

		<aui:input label="special-needs" name="specialNeeds" type="textarea" value="<%= (inscription == null) ? null : inscription.getSpecialNeeds() %>" />

		<aui:input label="observations" name="observations" type="textarea" value="<%= (inscription == null) ? null : inscription.getObservations() %>" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
