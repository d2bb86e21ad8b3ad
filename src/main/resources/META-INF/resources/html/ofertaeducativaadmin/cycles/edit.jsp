<%@ include file="/html/init.jsp" %>

<%
long cycleId = ParamUtil.getLong(request, "cycleId");

Cycle cycle = CycleLocalServiceUtil.fetchCycle(cycleId);

String backURL = ParamUtil.getString(request, "backURL");
%>

<portlet:actionURL name="<%= OfertaEducativaConstants.CYCLE_UPDATE_ACTION %>" var="updateURL" />

<aui:form action="<%= updateURL %>" cssClass="container-fluid container-fluid-max-xl" name="fm">
	<aui:input name="cycleId" type="hidden" value="<%= cycleId %>" />
	<aui:input name="backURL" type="hidden" value="<%= backURL %>" />

	<aui:fieldset>
		<aui:input label="name" name="name" value="<%= (cycle == null) ? null : cycle.getName() %>" />

		<aui:input label="title" name="title" value="<%= (cycle == null) ? null : cycle.getTitle() %>" />

		<aui:input label="order" name="order" value="<%= (cycle == null) ? null : cycle.getOrder() %>" />

		<aui:input checked="<%= (cycle != null) && cycle.isVisible() %>" label="visible" name="visible" type="checkbox" />
	</aui:fieldset>

	<aui:button-row>
		<aui:button type="submit" />

		<aui:button href="<%= backURL %>" type="cancel" />
	</aui:button-row>
</aui:form>
