/*
 * Builds the paged list of activities for the admin view's activities tab and feeds it into a
 * Liferay SearchContainer. getSearchContainer reads the sort column, sort direction and keywords
 * from the request and stores them on a render URL, so paging and sort links keep the current
 * view. It then creates the container and calls _populateResults, which loads one page of rows for
 * the current scope group. With keywords, a dynamic query matches on name; without them, the
 * service's group finder is used. The constructor must run first, since both methods read the
 * servlet request it stores.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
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

public class ActivityAdminViewDisplayContext {

	/**
	 * Stores the portlet request and response and derives the servlet request that every parameter
	 * read below uses.
	 */
	public ActivityAdminViewDisplayContext(
		LiferayPortletRequest liferayPortletRequest,
		LiferayPortletResponse liferayPortletResponse) {

		_liferayPortletRequest = liferayPortletRequest;
		_liferayPortletResponse = liferayPortletResponse;
		
		_portalPreferences = 
				PortletPreferencesFactoryUtil.getPortalPreferences(
					liferayPortletRequest);

		_httpServletRequest = _liferayPortletRequest.getHttpServletRequest();
	}

	public SearchContainer<Activity> getSearchContainer()
		throws PortletException, PortalException {

		// The parameters set on this URL are carried by every paging and sorting link the
		// container builds, so navigation, tab, sort and keywords survive a page change.
		PortletURL portletURL = _liferayPortletResponse.createRenderURL();
		
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, 
				"createDate", _ORDER_BY_COLS);
		
		String orderByType = ParamUtil.getString(_httpServletRequest, 
				"orderByType", "desc");
		
		String keywords = ParamUtil.getString(_httpServletRequest, 
				"keywords", StringPool.BLANK);

		String entriesNavigation = ParamUtil.getString(_httpServletRequest,
	   		   	"entriesNavigation");
		
		portletURL.setParameter("entriesNavigation", entriesNavigation);
		portletURL.setParameter("tab", OfertaEducativaConstants.TAB_ACTIVITIES);
		portletURL.setParameter("orderByCol", orderByCol);
		portletURL.setParameter("orderByType", orderByType);
		portletURL.setParameter("keywords", keywords);
		

		// No header names are given, and the "no-entries-were-found" language key is the message
		// shown when the result list is empty.
		SearchContainer<Activity> entriesSearchContainer =
				new SearchContainer<>(_liferayPortletRequest, 
						PortletURLUtil.clone(portletURL,
								_liferayPortletResponse),
						null, "no-entries-were-found");
		
		entriesSearchContainer.setOrderByCol(orderByCol);
		entriesSearchContainer.setOrderByType(orderByType);
		// Gives each row a selection checkbox, which goes with the toolbar's isSelectable and its
		// delete action.
		entriesSearchContainer.setRowChecker(
				new EmptyOnClickRowChecker(_liferayPortletResponse));
		
		// Results are filled in only after construction because the page bounds come from getStart
		// and getEnd, which the container works out from the request.
		_populateResults(entriesSearchContainer);
	
		return entriesSearchContainer;
	}
	
	private void _populateResults(SearchContainer<Activity> searchContainer)
			throws PortalException {
		
		// Reads the same parameters with the same defaults as getSearchContainer; if one default
		// changes here but not there, the links and the query disagree.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, 
				"createDate", _ORDER_BY_COLS);
		
		String orderByType = ParamUtil.getString(_httpServletRequest, 
				"orderByType", "desc");
		
		String keywords = ParamUtil.getString(_httpServletRequest, 
				"keywords", StringPool.BLANK);
		
		ThemeDisplay themeDisplay = (ThemeDisplay) _httpServletRequest.
				getAttribute(WebKeys.THEME_DISPLAY);
		
		// The comparator is used only when there are no keywords, and the Order only when there
		// are. Both sort ascending only when orderByType equals "asc" ignoring case: "ASC" sorts
		// ascending, while "desc" or any other value sorts descending.
		OrderByComparator orderByComparator = 
				OrderByComparatorFactoryUtil.create("ofertaeducativa_Activity",
						orderByCol, orderByType.equalsIgnoreCase("asc"));
		
		Order orderDynamicQuery = (orderByType.equalsIgnoreCase("asc")) ?  
				OrderFactoryUtil.asc(orderByCol): OrderFactoryUtil.desc(orderByCol);
		List<Activity> entriesResults = new ArrayList<Activity>();
		int total = 0;
		
		// A keyword search matches activities whose name contains the keywords and that belong to
		// the current scope group.
		if (Validator.isNotNull(keywords)) {
			DynamicQuery dynamicQueryEntriesResults = 
					ActivityLocalServiceUtil.dynamicQuery();
			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();
			conjunction.add(RestrictionsFactoryUtil.like("name", "%" + keywords + "%"));
			conjunction.add(RestrictionsFactoryUtil.eq("groupId", themeDisplay.getScopeGroupId()));
			dynamicQueryEntriesResults.add(conjunction);
			// Fetches only the visible page: with 20 rows per page, page 3 gives start 40 and end
			// 60.
			dynamicQueryEntriesResults.setLimit(searchContainer.getStart(), searchContainer.getEnd());
			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);
			entriesResults = ActivityLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);
			// The limit is widened before counting so the total covers every match; with the page
			// limit still set, the count could not exceed the page size.
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);
			total = (int)ActivityLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);
		} else {
			entriesResults = ActivityLocalServiceUtil.
					getByGroupId(themeDisplay.getScopeGroupId(), 
							searchContainer.getStart(), 
							searchContainer.getEnd(),
							orderByComparator);

			total = ActivityLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());
		
		}
		
		// The lambda below needs an effectively final variable, and entriesResults is reassigned
		// in both branches.
		List<Activity> finalEntriesResults = entriesResults;
		
		// The function ignores the range it is given and returns the page that was already
		// fetched, together with the full total for the pager.
		BaseModelSearchResult<Activity> baseModelSearchResult =
				BaseModelSearchResult.createWithStartAndEnd(
						startAndEnd -> finalEntriesResults, total,
						searchContainer.getStart(), searchContainer.getEnd());

		if (_log.isDebugEnabled()) {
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
	 * Sortable columns passed to getOrderByCol; they are the same four columns the toolbar offers
	 * in its order-by menu.
	 */
	private static final String[] _ORDER_BY_COLS = {"activityId", "createDate", "name", "codActivity"};

	private static final Log _log = LogFactoryUtil.getLog(
			ActivityAdminViewDisplayContext.class);
	
	private final HttpServletRequest _httpServletRequest;
	private final LiferayPortletRequest _liferayPortletRequest;
	private final LiferayPortletResponse _liferayPortletResponse;
	private final PortalPreferences _portalPreferences;
	
}
