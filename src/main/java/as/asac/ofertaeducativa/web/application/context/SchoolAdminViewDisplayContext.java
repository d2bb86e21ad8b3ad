/*
 * Builds the paged, sorted list of School records shown in the schools admin tab for the current
 * scope group. getSearchContainer reads the sort column, sort direction and keywords from the HTTP
 * request and copies them into a render URL so paging links keep them. It then creates the
 * SearchContainer and hands it to _populateResults. That method reads the same parameters again
 * and fills the container with one page of results plus the total count.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;
import as.asac.ofertaeducativa.web.util.OfertaEducativaConstants;
import as.asac.ofertaeducativa.web.util.OfertaEducativaUtil;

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

public class SchoolAdminViewDisplayContext {

	/**
	 * Stores the portlet request and response and takes the underlying HTTP request from them,
	 * which both methods read their parameters from.
	 */
	public SchoolAdminViewDisplayContext(
			LiferayPortletRequest liferayPortletRequest,
			LiferayPortletResponse liferayPortletResponse) {

		_liferayPortletRequest = liferayPortletRequest;
		_liferayPortletResponse = liferayPortletResponse;

		_portalPreferences = PortletPreferencesFactoryUtil.getPortalPreferences(liferayPortletRequest);
		_httpServletRequest = _liferayPortletRequest.getHttpServletRequest();		
	}


	public SearchContainer<School> getSearchContainer() throws PortletException, PortalException {

		PortletURL portletURL = _liferayPortletResponse.createRenderURL();

		// Passes the same default and column list as _populateResults, so the URL and the query
		// agree on the sort column.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");
		String entriesNavigation = ParamUtil.getString(_httpServletRequest, "entriesNavigation");	

		// Writing the current filters onto the iterator URL makes pagination links re-render with
		// the same tab, sort and keywords instead of resetting them.
		portletURL.setParameter("entriesNavigation", entriesNavigation);
		portletURL.setParameter("tab", OfertaEducativaConstants.TAB_SCHOOLS);
		portletURL.setParameter("orderByCol", orderByCol);
		portletURL.setParameter("orderByType", orderByType);
		portletURL.setParameter("keywords", keywords);

		SearchContainer<School> entriesSearchContainer =
				new SearchContainer<School>(_liferayPortletRequest, PortletURLUtil.clone(
						portletURL, _liferayPortletResponse), null, "no-entries-were-found");

		entriesSearchContainer.setOrderByCol(orderByCol);
		entriesSearchContainer.setOrderByType(orderByType);
		// Adds a checkbox column so rows can be selected for the toolbar's bulk delete action.
		entriesSearchContainer.setRowChecker(new EmptyOnClickRowChecker(_liferayPortletResponse));

		// Must run after the container is built, because it reads the page window from getStart()
		// and getEnd().
		_populateResults(entriesSearchContainer);

		return entriesSearchContainer;

	}

	private void _populateResults(SearchContainer<School> searchContainer)
			throws PortalException {		

		// Parameters are re-read here rather than passed in, so any change to defaults must be
		// made in both places.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords","");
		ThemeDisplay themeDisplay = (ThemeDisplay)_httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);

		// The comparator is used only in the no-keyword branch; the keyword branch sorts with the
		// DynamicQuery Order built below.
		OrderByComparator orderByComparator =
				OrderByComparatorFactoryUtil.create(
						"ofertaeducativa_School", orderByCol, orderByType.equalsIgnoreCase("asc"));

		// Only "asc", in any case, sorts ascending; any other value, such as "desc" or "xyz",
		// sorts descending.
		Order orderDynamicQuery=orderByType.equalsIgnoreCase("asc")?OrderFactoryUtil.asc(orderByCol):OrderFactoryUtil.desc(orderByCol);

		List<School> entriesResults = new ArrayList<>();

		int total = 0;
		if(Validator.isNotNull(keywords)) {
			
			DynamicQuery dynamicQueryEntriesResults = SchoolLocalServiceUtil.dynamicQuery();
			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();
			// Substring match on name, e.g. keywords "sur" matches a school named "Instituto Sur".
			conjunction.add(RestrictionsFactoryUtil.like("name", "%"+keywords+"%"));
			conjunction.add(RestrictionsFactoryUtil.eq("groupId", themeDisplay.getScopeGroupId()));
			dynamicQueryEntriesResults.add(conjunction);
			
			dynamicQueryEntriesResults.setLimit(searchContainer.getStart(), searchContainer.getEnd());
			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);
			
			entriesResults = SchoolLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);
			
			// The limit is widened before counting so the total covers every match, not just the
			// current page; otherwise the total would equal the page size and paging would stop
			// after one page.
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);
			
			total=(int)SchoolLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);
		}else {			
			entriesResults = SchoolLocalServiceUtil.getByGroupId(themeDisplay.getScopeGroupId(), searchContainer.getStart(), searchContainer.getEnd(), orderByComparator);
			
			total = SchoolLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());
		}

		// An effectively final copy is needed because entriesResults is reassigned above and the
		// lambda below captures it.
		List<School> finalEntriesResults = entriesResults;

		// The lambda ignores its start/end argument and returns the page already fetched, so no
		// second query runs.
		BaseModelSearchResult<School> baseModelSearchResult = BaseModelSearchResult.createWithStartAndEnd(
				(startAndEnd)->	{
					return finalEntriesResults;
				}, total, searchContainer.getStart(), searchContainer.getEnd());
		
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
	 * Sort columns accepted for schools; the toolbar's order-by menu offers the same five.
	 */
	private static final String[] _ORDER_BY_COLS = {"schoolId", "createDate", "name", "typeCenter", "codCenter"};

	private static final Log _log = LogFactoryUtil.getLog(
			SchoolAdminViewDisplayContext.class);

	private final HttpServletRequest _httpServletRequest;
	private final LiferayPortletRequest _liferayPortletRequest;
	private final LiferayPortletResponse _liferayPortletResponse;
	private final PortalPreferences _portalPreferences;

}
