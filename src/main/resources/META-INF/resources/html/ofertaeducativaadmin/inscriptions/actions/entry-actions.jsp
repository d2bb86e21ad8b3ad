<%@ include file="/html/init.jsp" %>

<%
ResultRow row = (ResultRow)request.getAttribute(WebKeys.SEARCH_CONTAINER_RESULT_ROW);

Inscription inscription = (Inscription)row.getObject();
%>

<liferay-ui:icon-menu direction="left-side" markupView="lexicon" showWhenSingleIcon="<%= true %>">
	<portlet:renderURL var="editURL">
		<portlet:param name="jspPage" value="<%= PathUtil.JSP_EDIT_INSCRIPTION %>" />
		<portlet:param name="inscriptionId" value="<%= String.valueOf(inscription.getInscriptionId()) %>" />
		<portlet:param name="backURL" value="<%= themeDisplay.getURLCurrent() %>" />
	</portlet:renderURL>

	<liferay-ui:icon message="edit" url="<%= editURL %>" />

	<portlet:actionURL name="<%= OfertaEducativaConstants.INSCRIPTION_REMOVE_ACTION %>" var="deleteURL">
		<portlet:param name="inscriptionIds" value="<%= String.valueOf(inscription.getInscriptionId()) %>" />
		<portlet:param name="backURL" value="<%= themeDisplay.getURLCurrent() %>" />
	</portlet:actionURL>

	<liferay-ui:icon-delete url="<%= deleteURL %>" />
</liferay-ui:icon-menu>
