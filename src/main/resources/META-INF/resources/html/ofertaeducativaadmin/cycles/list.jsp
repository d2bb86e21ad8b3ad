<%@ include file="/html/init.jsp" %>

<%
CycleAdminViewDisplayContext cycleAdminViewDisplayContext = new CycleAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<Cycle> cycleSearchContainer = cycleAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new CycleAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, cycleSearchContainer) %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.CYCLE_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="cycleIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= cycleSearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.Cycle"
			keyProperty="cycleId"
			modelVar="cycle"
		>
			<liferay-ui:search-container-column-text name="id" property="cycleId" />
			<liferay-ui:search-container-column-text name="name" property="name" />
			<liferay-ui:search-container-column-text name="title" property="title" />
			<liferay-ui:search-container-column-text name="order" property="order" />
			<liferay-ui:search-container-column-text name="visible" property="visible" />
			<liferay-ui:search-container-column-date name="date" property="createDate" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_CYCLE %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />cycleIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
