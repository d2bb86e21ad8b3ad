<%@ include file="/html/init.jsp" %>

<%
School school = SchoolLocalServiceUtil.getByCodCenterAndGroupId(OfertaEducativaUtil.getCodCenterFromUser(user), scopeGroupId);
%>

<c:if test="<%= school != null %>">
	<h3><liferay-ui:message key="inscriptions" /> <%= HtmlUtil.escape(school.getName()) %></h3>

	<table class="table">
		<thead>
			<tr>
				<th><liferay-ui:message key="activity" /></th>
				<th><liferay-ui:message key="course" /></th>
				<th><liferay-ui:message key="groups" /></th>
				<th><liferay-ui:message key="total-students" /></th>
				<th></th>
			</tr>
		</thead>

		<%
		for (Inscription inscription : InscriptionLocalServiceUtil.getBySchoolIdAndGroupId(school.getSchoolId(), scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) {
		%>

			<tr>
				<td><%= HtmlUtil.escape(getActivityName(inscription.getActivityId())) %></td>
				<td><%= HtmlUtil.escape(getCourseName(inscription.getCourseId())) %></td>
				<td><%= HtmlUtil.escape(inscription.getGroups()) %></td>
				<td><%= inscription.getTotalStudents() %></td>
				<td>
					<c:if test="<%= inscription.getUserId() == user.getUserId() %>">
						<portlet:actionURL name="<%= OfertaEducativaConstants.ACTIVITIES_INSCRIPTION_REMOVE_ACTION %>" var="removeURL">
							<portlet:param name="inscriptionIds" value="<%= String.valueOf(inscription.getInscriptionId()) %>" />
							<portlet:param name="backURL" value="<%= themeDisplay.getURLCurrent() %>" />
						</portlet:actionURL>

						<liferay-ui:icon-delete url="<%= removeURL %>" />
					</c:if>
				</td>
			</tr>

		<%
		}
		%>

	</table>
</c:if>
