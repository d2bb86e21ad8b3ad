<%@ include file="/html/init.jsp" %>

<%
String tab = ParamUtil.getString(request, "tab", OfertaEducativaConstants.TAB_SCHOOLS);

String listJSP = PathUtil.JSP_LIST_SCHOOL;

if (tab.equals(OfertaEducativaConstants.TAB_ACTIVITIES)) {
	listJSP = PathUtil.JSP_LIST_ACTIVITY;
}
else if (tab.equals(OfertaEducativaConstants.TAB_CATEGORIES)) {
	listJSP = PathUtil.JSP_LIST_CATEGORY;
}
else if (tab.equals(OfertaEducativaConstants.TAB_CYCLES)) {
	listJSP = PathUtil.JSP_LIST_CYCLE;
}
else if (tab.equals(OfertaEducativaConstants.TAB_COURSES)) {
	listJSP = PathUtil.JSP_LIST_COURSE;
}
else if (tab.equals(OfertaEducativaConstants.TAB_ACTIVITIES_AND_COURSES)) {
	listJSP = PathUtil.JSP_LIST_ACTIVITY_AND_COURSE;
}
else if (tab.equals(OfertaEducativaConstants.TAB_INSCRIPTIONS)) {
	listJSP = PathUtil.JSP_LIST_INSCRIPTION;
}
%>

<liferay-util:include page="<%= PathUtil.JSP_HEADER %>" servletContext="<%= application %>" />

<liferay-util:include page="<%= listJSP %>" servletContext="<%= application %>" />
