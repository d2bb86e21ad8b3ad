<%@ include file="/html/init.jsp" %>

<%
CourseAdminViewDisplayContext courseAdminViewDisplayContext = new CourseAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<Course> courseSearchContainer = courseAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new CourseAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, courseSearchContainer) %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.COURSE_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="courseIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= courseSearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.Course"
			keyProperty="courseId"
			modelVar="course"
		>
			<liferay-ui:search-container-column-text name="id" property="courseId" />
			<liferay-ui:search-container-column-text name="recipient-course" property="recipientCourse" />
			<liferay-ui:search-container-column-text name="cycle" value="<%= getCycleName(course.getCycleId()) %>" />
			<liferay-ui:search-container-column-date name="date" property="createDate" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_COURSE %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />courseIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
