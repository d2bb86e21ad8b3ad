<%@ include file="/html/init.jsp" %>

<%
InscriptionAdminViewDisplayContext inscriptionAdminViewDisplayContext = new InscriptionAdminViewDisplayContext(liferayPortletRequest, liferayPortletResponse);

SearchContainer<Inscription> inscriptionSearchContainer = inscriptionAdminViewDisplayContext.getSearchContainer();
%>

<clay:management-toolbar
	managementToolbarDisplayContext="<%= new InscriptionAdminViewManagementToolbarDisplayContext(request, liferayPortletRequest, liferayPortletResponse, inscriptionSearchContainer) %>"
	showSearch="<%= false %>"
/>

<portlet:actionURL name="<%= OfertaEducativaConstants.INSCRIPTION_REMOVE_ACTION %>" var="removeURL" />

<aui:form action="<%= removeURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="inscriptionIds" type="hidden" />
	<aui:input name="backURL" type="hidden" value="<%= themeDisplay.getURLCurrent() %>" />

	<liferay-ui:search-container searchContainer="<%= inscriptionSearchContainer %>">
		<liferay-ui:search-container-row
			className="as.asac.ofertaeducativa.model.Inscription"
			keyProperty="inscriptionId"
			modelVar="inscription"
		>
			<liferay-ui:search-container-column-text name="id" property="inscriptionId" />
			<liferay-ui:search-container-column-text name="activity" value="<%= getActivityName(inscription.getActivityId()) %>" />
			<liferay-ui:search-container-column-text name="course" value="<%= getCourseName(inscription.getCourseId()) %>" />
			<liferay-ui:search-container-column-text name="school" value="<%= getSchoolName(inscription.getSchoolId()) %>" />
			<liferay-ui:search-container-column-text name="groups" property="groups" />
			<liferay-ui:search-container-column-text name="total-students" property="totalStudents" />
			<liferay-ui:search-container-column-text name="person-responsible" property="personResponsible" />
			<liferay-ui:search-container-column-date name="date" property="createDate" />
			<liferay-ui:search-container-column-jsp path="<%= PathUtil.JSP_EDIT_ACTION_INSCRIPTION %>" />
		</liferay-ui:search-container-row>

		<liferay-ui:search-iterator markupView="lexicon" />
	</liferay-ui:search-container>
</aui:form>

<portlet:resourceURL id="<%= OfertaEducativaConstants.RESOURCE_EXPORT_INSCRIPTIONS %>" var="exportURL" />

<aui:form action="<%= exportURL %>" cssClass="export-inscriptions" method="post" name="exportFm">
	<aui:fieldset label="export">
		<aui:select label="activity" name="activityId" showEmptyOption="<%= true %>">
			<% for (Activity activity : ActivityLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= activity.getName() %>" value="<%= activity.getActivityId() %>" />
			<% } %>
		</aui:select>

		<aui:select label="course" name="courseId" showEmptyOption="<%= true %>">
			<% for (Course course : CourseLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= getCourseName(course.getCourseId()) %>" value="<%= course.getCourseId() %>" />
			<% } %>
		</aui:select>

		<aui:select label="school" name="schoolId" showEmptyOption="<%= true %>">
			<% for (School school : SchoolLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= school.getName() %>" value="<%= school.getSchoolId() %>" />
			<% } %>
		</aui:select>

		<aui:button type="submit" value="export" />
	</aui:fieldset>
</aui:form>

<aui:script>
	function <portlet:namespace />deleteEntries() {
		if (confirm('<liferay-ui:message key="are-you-sure-you-want-to-delete-the-selected-entries" />')) {
			var form = document.getElementById('<portlet:namespace />fm');

			form.elements['<portlet:namespace />inscriptionIds'].value = Liferay.Util.listCheckedExcept(form, '<portlet:namespace />allRowIds');

			submitForm(form);
		}
	}
</aui:script>
