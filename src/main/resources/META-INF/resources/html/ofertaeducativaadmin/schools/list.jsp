<%@ include file="/html/init.jsp" %>

<%
SchoolAdminViewDisplayContext schoolAdminViewDisplayContext = new SchoolAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<School> schoolSearchContainer = schoolAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new SchoolAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, schoolSearchContainer) %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.SCHOOL_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="schoolIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= schoolSearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.School"
			keyProperty="schoolId"
			modelVar="school"
		>
			<liferay-ui:search-container-column-text name="id" property="schoolId" />
			<liferay-ui:search-container-column-text name="name" property="name" />
			<liferay-ui:search-container-column-text name="type" property="typeCenter" />
			<liferay-ui:search-container-column-text name="code" property="codCenter" />
			<liferay-ui:search-container-column-date name="date" property="createDate" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_SCHOOL %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />schoolIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
