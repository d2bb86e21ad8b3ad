<%@ include file="/html/init.jsp" %>

<liferay-ui:error key="school-not-found" message="school-not-found" />
<liferay-ui:error key="policy-data-required" message="policy-data-required" />

<liferay-util:include page="<%= OfertaEducativaConstants.ACTIVITIES_CYCLES_JSP %>" servletContext="<%= application %>" />

<liferay-util:include page="<%= OfertaEducativaConstants.ACTIVITIES_INSCRIPTIONS_JSP %>" servletContext="<%= application %>" />
