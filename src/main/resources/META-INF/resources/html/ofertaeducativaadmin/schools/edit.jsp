<%@ include file="/html/init.jsp" %>

<%
long schoolId = ParamUtil.getLong(request, "schoolId");

School school = SchoolLocalServiceUtil.fetchSchool(schoolId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.SCHOOL_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="schoolId" type="hidden" value="<%= schoolId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:input label="type" name="typeCenter" value="<%= (school == null) ? null : school.getTypeCenter() %>" />

		<aui:input label="code" name="codCenter" value="<%= (school == null) ? null : school.getCodCenter() %>" />

		<aui:input label="name" name="name" value="<%= (school == null) ? null : school.getName() %>" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
