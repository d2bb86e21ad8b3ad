<%@ include file="/html/init.jsp" %>

<%
ActivityAdminViewDisplayContext activityAdminViewDisplayContext = new ActivityAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<Activity> activitySearchContainer = activityAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new ActivityAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, activitySearchContainer) %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.ACTIVITY_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="activityIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= activitySearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.Activity"
			keyProperty="activityId"
			modelVar="activity"
		>
			<liferay-ui:search-container-column-text name="id" property="activityId" />
			<liferay-ui:search-container-column-text name="name" property="name" />
			<liferay-ui:search-container-column-text name="code" property="codActivity" />
			<liferay-ui:search-container-column-text name="category" value="<%= getCategoryName(activity.getCategoryId()) %>" />
			<liferay-ui:search-container-column-date name="date" property="createDate" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_ACTIVITY %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />activityIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
