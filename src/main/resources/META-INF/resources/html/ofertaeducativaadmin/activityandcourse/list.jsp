<%@ include file="/html/init.jsp" %>

<%
ActivityAndCourseAdminViewDisplayContext activityAndCourseAdminViewDisplayContext = new ActivityAndCourseAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<ActivityAndCourse> activityAndCourseSearchContainer = activityAndCourseAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new ActivityAndCourseAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, activityAndCourseSearchContainer) %>"
	showSearch="<%= false %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.ACTIVITY_AND_COURSE_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="activityandcourseIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= activityAndCourseSearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.ActivityAndCourse"
			keyProperty="activityAndCourseId"
			modelVar="activityAndCourse"
		>
			<liferay-ui:search-container-column-text name="id" property="activityAndCourseId" />
			<liferay-ui:search-container-column-text name="activity" value="<%= getActivityName(activityAndCourse.getActivityId()) %>" />
			<liferay-ui:search-container-column-text name="course" value="<%= getCourseName(activityAndCourse.getCourseId()) %>" />
			<liferay-ui:search-container-column-text name="recipient" property="recipient" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_ACTIVITY_AND_COURSE %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />activityandcourseIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
