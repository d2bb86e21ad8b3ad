<%@ include file="/html/init.jsp" %>

<%
List<Cycle> cycles = CycleLocalServiceUtil.getByGroupId(scopeGroupId, QueryUtil.ALL_POS, QueryUtil.ALL_POS, OrderByComparatorFactoryUtil.create("ofertaeducativa_Cycle", "order", true));
%>

<div class="ofertaeducativa-cycles">

	<%
	for (Cycle cycle : cycles) {
		if (!cycle.isVisible()) {
			continue;
		}

		DynamicQuery courseDynamicQuery = CourseLocalServiceUtil.dynamicQuery();

		courseDynamicQuery.add(RestrictionsFactoryUtil.eq("cycleId", cycle.getCycleId()));

		List<Course> courses = CourseLocalServiceUtil.dynamicQuery(courseDynamicQuery);
	%>

		<h3><%= HtmlUtil.escape(com.liferay.portal.kernel.util.Validator.isBlank(cycle.getTitle()) ? cycle.getName() : cycle.getTitle()) %></h3>

		<ul>

			<%
			for (Course course : courses) {
			%>

				<portlet:renderURL var="formURL">
					<portlet:param name="mvcPath" value="<%= OfertaEducativaConstants.ACTIVITIES_FORM_JSP %>" />
					<portlet:param name="courseId" value="<%= String.valueOf(course.getCourseId()) %>" />
				</portlet:renderURL>

				<li>
					<aui:a href="<%= formURL %>"><%= HtmlUtil.escape(course.getRecipientCourse()) %></aui:a>
				</li>

			<%
			}
			%>

		</ul>

	<%
	}
	%>

</div>
