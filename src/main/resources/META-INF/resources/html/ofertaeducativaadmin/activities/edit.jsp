<%@ include file="/html/init.jsp" %>

<%
long activityId = ParamUtil.getLong(request, "activityId");

Activity activity = ActivityLocalServiceUtil.fetchActivity(activityId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.ACTIVITY_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="activityId" type="hidden" value="<%= activityId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:input label="name" name="name" value="<%= (activity == null) ? null : activity.getName() %>" />

		<aui:input label="code" name="codActivity" value="<%= (activity == null) ? null : activity.getCodActivity() %>" />

		<aui:select label="category" name="categoryId">
			<% for (Category category : CategoryLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, null)) { %>
				<aui:option label="<%= category.getName() %>" selected="<%= (activity != null) && (activity.getCategoryId() == category.getCategoryId()) %>" value="<%= category.getCategoryId() %>" />
			<% } %>
		</aui:select>
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
