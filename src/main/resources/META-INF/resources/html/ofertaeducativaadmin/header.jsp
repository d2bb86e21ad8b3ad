<%@ include file="/html/init.jsp" %>

<%@ page import="com.liferay.frontend.taglib.clay.servlet.taglib.util.NavigationItemList" %><%@
page import="com.liferay.portal.kernel.language.LanguageUtil" %>

<%@ page import="javax.portlet.PortletURL" %>

<%
String tab = ParamUtil.getString(request, "tab", OfertaEducativaConstants.TAB_SCHOOLS);

String[] tabs = {
	OfertaEducativaConstants.TAB_SCHOOLS, OfertaEducativaConstants.TAB_CATEGORIES,
	OfertaEducativaConstants.TAB_ACTIVITIES, OfertaEducativaConstants.TAB_CYCLES,
	OfertaEducativaConstants.TAB_COURSES, OfertaEducativaConstants.TAB_ACTIVITIES_AND_COURSES,
	OfertaEducativaConstants.TAB_INSCRIPTIONS
};

NavigationItemList navigationItems = new NavigationItemList();

for (String curTab : tabs) {
	PortletURL tabURL = renderResponse.createRenderURL();

	tabURL.setParameter("tab", curTab);

	navigationItems.add(
		navigationItem -> {
			navigationItem.setActive(curTab.equals(tab));
			navigationItem.setHref(tabURL.toString());
			navigationItem.setLabel(LanguageUtil.get(request, curTab));
		});
}
%>

<clay:navigation-bar navigationItems="<%= navigationItems %>" />
