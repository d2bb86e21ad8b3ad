<%@ include file="/html/init.jsp" %>

<%
long categoryId = ParamUtil.getLong(request, "categoryId");

Category category = CategoryLocalServiceUtil.fetchCategory(categoryId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.CATEGORY_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="categoryId" type="hidden" value="<%= categoryId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:input label="name" name="name" value="<%= (category == null) ? null : category.getName() %>" />

		<aui:input label="order" name="order" value="<%= (category == null) ? null : category.getOrder() %>" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
