<%@ include file="/html/init.jsp" %>

<liferay-portlet:actionURL portletConfiguration="<%= true %>" var="configurationActionURL" />

<aui:form action="<%= configurationActionURL %>" method="post" name="fm">
	<aui:fieldset label="activities">
		<aui:input helpMessage="activities-csv-help" label="activities" name="activities" type="textarea" />

		<aui:input label="remove-previous-activities" name="removePreviousActivities" type="checkbox" />
	</aui:fieldset>

	<aui:fieldset label="courses">
		<aui:input helpMessage="courses-csv-help" label="courses" name="ActivitiesAndReceivers" type="textarea" />

		<aui:input label="remove-previous-courses" name="removePreviousActivitiesAndReceivers" type="checkbox" />
	</aui:fieldset>

	<aui:fieldset label="schools">
		<aui:input helpMessage="schools-csv-help" label="schools" name="schools" type="textarea" />

		<aui:input label="remove-previous-schools" name="removePreviousSchools" type="checkbox" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" value="import" />
	</aui:button-row>
</aui:form>
