/*
 * Builds the paged list of activity-and-course links for the admin view's activities-and-courses
 * tab. Its flow matches the activities display context: getSearchContainer puts the current sort,
 * keywords and navigation on a render URL, creates the SearchContainer and calls _populateResults
 * to load one page for the current scope group. It sorts by recipient by default, and recipient is
 * the only column it passes as sortable. A keyword search runs a dynamic query on name, while the
 * plain listing goes through the service's group finder inside a try block. It also reads
 * activityId and courseId from the request, which it uses only in debug logging.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.ActivityAndCourse;
import as.asac.ofertaeducativa.service.ActivityAndCourseLocalServiceUtil;
import as.asac.ofertaeducativa.web.util.OfertaEducativaConstants;
import as.asac.ofertaeducativa.web.util.OfertaEducativaUtil;

import com.liferay.petra.string.StringPool;
import com.liferay.portal.kernel.dao.orm.Conjunction;
import com.liferay.portal.kernel.dao.orm.DynamicQuery;
import com.liferay.portal.kernel.dao.orm.Order;
import com.liferay.portal.kernel.dao.orm.OrderFactoryUtil;
import com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil;
import com.liferay.portal.kernel.dao.search.EmptyOnClickRowChecker;
import com.liferay.portal.kernel.dao.search.SearchContainer;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.LiferayPortletRequest;
import com.liferay.portal.kernel.portlet.LiferayPortletResponse;
import com.liferay.portal.kernel.portlet.PortalPreferences;
import com.liferay.portal.kernel.portlet.PortletPreferencesFactoryUtil;
import com.liferay.portal.kernel.portlet.PortletURLUtil;
import com.liferay.portal.kernel.search.BaseModelSearchResult;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.OrderByComparator;
import com.liferay.portal.kernel.util.OrderByComparatorFactoryUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.kernel.util.WebKeys;

import java.util.ArrayList;
import java.util.List;

import javax.portlet.PortletException;
import javax.portlet.PortletURL;
import javax.servlet.http.HttpServletRequest;

public class ActivityAndCourseAdminViewDisplayContext {

	/**
	 * Stores the portlet request and response and derives the servlet request that both methods
	 * read their parameters from.
	 */
	public ActivityAndCourseAdminViewDisplayContext(
		LiferayPortletRequest liferayPortletRequest,
		LiferayPortletResponse liferayPortletResponse) {

		_liferayPortletRequest = liferayPortletRequest;
		_liferayPortletResponse = liferayPortletResponse;
		
		_portalPreferences = 
				PortletPreferencesFactoryUtil.getPortalPreferences(
					liferayPortletRequest);

		_httpServletRequest = _liferayPortletRequest.getHttpServletRequest();
	}

	public SearchContainer<ActivityAndCourse> getSearchContainer()
		throws PortletException, PortalException {

		PortletURL portletURL = _liferayPortletResponse.createRenderURL();
		
		// recipient is both the default and the only column offered, so sorting in this tab is
		// always by recipient.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, 
				"recipient", _ORDER_BY_COLS);
		
		String orderByType = ParamUtil.getString(_httpServletRequest, 
				"orderByType", "desc");
		
		String keywords = ParamUtil.getString(_httpServletRequest, 
				"keywords", StringPool.BLANK);

		String entriesNavigation = ParamUtil.getString(_httpServletRequest,
	   		   	"entriesNavigation");
		
		portletURL.setParameter("entriesNavigation", entriesNavigation);
		// The tab constant keeps paging links inside the activities-and-courses tab rather than
		// the activities tab.
		portletURL.setParameter("tab", OfertaEducativaConstants.TAB_ACTIVITIES_AND_COURSES);
		portletURL.setParameter("orderByCol", orderByCol);
		portletURL.setParameter("orderByType", orderByType);
		portletURL.setParameter("keywords", keywords);
		

		SearchContainer<ActivityAndCourse> entriesSearchContainer =
				new SearchContainer<>(_liferayPortletRequest, 
						PortletURLUtil.clone(portletURL,
								_liferayPortletResponse),
						null, "no-entries-were-found");
		
		entriesSearchContainer.setOrderByCol(orderByCol);
		entriesSearchContainer.setOrderByType(orderByType);
		// Gives each row a selection checkbox for bulk actions.
		entriesSearchContainer.setRowChecker(
				new EmptyOnClickRowChecker(_liferayPortletResponse));
		
		_populateResults(entriesSearchContainer);
	
		return entriesSearchContainer;
	}
	
	private void _populateResults(SearchContainer<ActivityAndCourse> searchContainer)
			throws PortalException {
		
		// Uses the same parameter names and defaults as getSearchContainer, so the query matches
		// the URL the container's links were built from.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, 
				"recipient", _ORDER_BY_COLS);
		
		String orderByType = ParamUtil.getString(_httpServletRequest, 
				"orderByType", "desc");
		
		String keywords = ParamUtil.getString(_httpServletRequest, 
				"keywords", StringPool.BLANK);
		
		ThemeDisplay themeDisplay = (ThemeDisplay) _httpServletRequest.
				getAttribute(WebKeys.THEME_DISPLAY);
		
		OrderByComparator orderByComparator = 
				OrderByComparatorFactoryUtil.create("ofertaeducativa_ActivityAndCourse",
						orderByCol, orderByType.equalsIgnoreCase("asc"));
		
		// Descending unless orderByType equals "asc" ignoring case; the Order serves the keyword
		// query and the comparator serves the group finder.
		Order orderDynamicQuery = (orderByType.equalsIgnoreCase("asc")) ?  
				OrderFactoryUtil.asc(orderByCol): OrderFactoryUtil.desc(orderByCol);
		List<ActivityAndCourse> entriesResults = new ArrayList<ActivityAndCourse>();
		int total = 0;
		long activityId=0;
		long courseId=0;
		
		// Both ids default to 0 when absent; they are used only in the logging further down.
		activityId = ParamUtil.getLong(_httpServletRequest , "activityId");
		courseId = ParamUtil.getLong(_httpServletRequest,"courseId");
				
		
		if (Validator.isNotNull(keywords)) {
			DynamicQuery dynamicQueryEntriesResults = 
					ActivityAndCourseLocalServiceUtil.dynamicQuery();
			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();
			// Rows must have a name containing the keywords and belong to the current scope group.
			conjunction.add(RestrictionsFactoryUtil.like("name", "%" + keywords + "%"));
			conjunction.add(RestrictionsFactoryUtil.eq("groupId", themeDisplay.getScopeGroupId()));
			dynamicQueryEntriesResults.add(conjunction);
			// Limits the query to the visible page; with 20 rows per page, page 2 has start 20 and
			// end 40.
			dynamicQueryEntriesResults.setLimit(searchContainer.getStart(), searchContainer.getEnd());
			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);
			entriesResults = ActivityAndCourseLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);
			// Widening the limit lets the same conjunction count every match rather than only the
			// rows on the current page.
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);
			total = (int)ActivityAndCourseLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);
		} else {
			// Without keywords, the links of the current scope group's courses are listed. If
			// this fails, the error is printed and the page shows an empty list with total 0.
			try {
				entriesResults = ActivityAndCourseLocalServiceUtil.
						getByGroupId(themeDisplay.getScopeGroupId(), searchContainer.getStart(), 
								searchContainer.getEnd(),
								orderByComparator);

			total = ActivityAndCourseLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());
			} catch(Exception e) {
				e.printStackTrace();
			}
		
		}
		
		// An effectively final copy is needed for the lambda, because entriesResults is reassigned
		// in both branches.
		List<ActivityAndCourse> finalEntriesResults = entriesResults;
		
		// The supplier ignores its range argument and returns the page already loaded; the total
		// sets how many pages the pager shows.
		BaseModelSearchResult<ActivityAndCourse> baseModelSearchResult =
				BaseModelSearchResult.createWithStartAndEnd(
						startAndEnd -> finalEntriesResults, total,
						searchContainer.getStart(), searchContainer.getEnd());

		if (_log.isDebugEnabled()) {
			_log.info("activityId" + activityId);
			_log.info("courseId" + courseId);
			_log.debug("orderByCol: " + orderByCol);
			_log.debug("orderByType: " + orderByType);
			_log.debug("keywords: " + keywords);
			_log.debug("entriesResults: " + entriesResults.size());
			_log.debug("finalEntriesResults: " + finalEntriesResults.size());
			_log.debug("total: " + total);
		}
	
		searchContainer.setResultsAndTotal(baseModelSearchResult);
	}

	/**
	 * The only sortable column here is recipient, which is also the default passed to
	 * getOrderByCol.
	 */
	private static final String[] _ORDER_BY_COLS = {"recipient"};

	private static final Log _log = LogFactoryUtil.getLog(
			ActivityAndCourseAdminViewDisplayContext.class);
	
	private final HttpServletRequest _httpServletRequest;
	private final LiferayPortletRequest _liferayPortletRequest;
	private final LiferayPortletResponse _liferayPortletResponse;
	private final PortalPreferences _portalPreferences;
	
}
