<%@ include file="/html/init.jsp" %>

<%
CategoryAdminViewDisplayContext categoryAdminViewDisplayContext = new CategoryAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<Category> categorySearchContainer = categoryAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new CategoryAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, categorySearchContainer) %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.CATEGORY_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="categoryIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= categorySearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.Category"
			keyProperty="categoryId"
			modelVar="category"
		>
			<liferay-ui:search-container-column-text name="id" property="categoryId" />
			<liferay-ui:search-container-column-text name="name" property="name" />
			<liferay-ui:search-container-column-text name="order" property="order" />
			<liferay-ui:search-container-column-date name="date" property="createDate" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_CATEGORY %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />categoryIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
