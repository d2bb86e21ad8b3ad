/*
 * Builds the paginated, sortable list of inscriptions for the admin view's inscriptions tab.
 * getSearchContainer reads orderByCol, orderByType, keywords and entriesNavigation from the
 * request and records them on the iterator URL so page links keep them; _populateResults then
 * loads one page plus a total count. With keywords, a dynamic query matches the name column
 * against the text; without them, the service's group lookup returns the page. Both paths limit
 * results to the current scope group.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.service.InscriptionLocalServiceUtil;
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

public class InscriptionAdminViewDisplayContext {
	/**
	 * Takes the portlet request and response for one render; the servlet request behind them
	 * supplies every parameter and the theme display.
	 */
	public InscriptionAdminViewDisplayContext(
			LiferayPortletRequest liferayPortletRequest,
			LiferayPortletResponse liferayPortletResponse) {

			_liferayPortletRequest = liferayPortletRequest;
			_liferayPortletResponse = liferayPortletResponse;

			_portalPreferences = PortletPreferencesFactoryUtil.getPortalPreferences(
				liferayPortletRequest);

			_httpServletRequest = _liferayPortletRequest.getHttpServletRequest();
	}
	public SearchContainer<Inscription> getSearchContainer()
			throws PortletException, PortalException {

			PortletURL portletURL = _liferayPortletResponse.createRenderURL();

			// The allowed-column list _ORDER_BY_COLS and the createDate default are passed the
			// same way in _populateResults, so the URL and the query agree on the column.
			String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
			String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
			String keywords = ParamUtil.getString(_httpServletRequest, "keywords", StringPool.BLANK);
			
			String entriesNavigation = ParamUtil.getString(_httpServletRequest, "entriesNavigation");
			
			// Carrying these values on the iterator URL makes paging links keep the current
			// filter, tab, sort and search text.
			portletURL.setParameter("entriesNavigation", entriesNavigation);
			portletURL.setParameter("tab", OfertaEducativaConstants.TAB_INSCRIPTIONS);
			portletURL.setParameter("orderByCol", orderByCol);
			portletURL.setParameter("orderByType", orderByType);
			portletURL.setParameter("keywords", keywords);

			// The container gets a clone, so later changes to portletURL do not reach it;
			// no-entries-were-found is the language key shown when the list is empty.
			SearchContainer<Inscription> searchContainer = new SearchContainer<Inscription>(
				_liferayPortletRequest,
				PortletURLUtil.clone(portletURL, _liferayPortletResponse), null,
				"no-entries-were-found");

			searchContainer.setOrderByCol(orderByCol);
			searchContainer.setOrderByType(orderByType);
			// The row checker adds selection checkboxes, which the toolbar's bulk delete works on.
			searchContainer.setRowChecker(
				new EmptyOnClickRowChecker(_liferayPortletResponse));

			// Must run after the order settings are stored, and it reads the container's start and
			// end to choose which page to load.
			_populateResults(searchContainer);

			return searchContainer;
	}
	private void _populateResults(SearchContainer<Inscription> searchContainer) throws PortalException {

		// Re-reads the same request parameters as getSearchContainer rather than taking them from
		// the container.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", StringPool.BLANK);
		
		ThemeDisplay themeDisplay = (ThemeDisplay) _httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
		
		// The comparator serves only the group lookup branch and the Order only the keyword
		// branch; both are built from the same column and direction.
		OrderByComparator orderByComparator =
			OrderByComparatorFactoryUtil.create("ofertaeducativa_Inscription",
					orderByCol, orderByType.equalsIgnoreCase("asc"));

		Order orderDynamicQuery =
				orderByType.equalsIgnoreCase("asc") ? OrderFactoryUtil.asc(orderByCol) : OrderFactoryUtil.desc(orderByCol);

		List<Inscription> entriesResults = new ArrayList<>();

		int total = 0;

		// Validator.isNotNull treats a blank keywords value as absent, so an empty search box
		// falls through to the plain group listing.
		if (Validator.isNotNull(keywords)) {
			DynamicQuery dynamicQueryEntriesResults =
				InscriptionLocalServiceUtil.dynamicQuery();
			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();

			// Wrapping keywords in % matches them anywhere in name; for example, searching math
			// also matches a name that merely contains it.
			conjunction.add(RestrictionsFactoryUtil.like("name", "%" + keywords + "%"));
			conjunction.add(
				RestrictionsFactoryUtil.eq("groupId", themeDisplay.getScopeGroupId()));

			dynamicQueryEntriesResults.add(conjunction);

			// start and end are the container's page bounds; for example, the second page with 20
			// rows per page uses start 20 and end 40.
			dynamicQueryEntriesResults.setLimit(
				searchContainer.getStart(), searchContainer.getEnd());

			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);

			entriesResults = InscriptionLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);

			// Widen the limit again so the count covers every match
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);

			// The count comes back as a long and is narrowed to int for the container's total.
			total = (int)InscriptionLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);
			
		} else {

			// The comparator built from the request orders this page, while the count that follows
			// ignores paging.
			entriesResults = InscriptionLocalServiceUtil.getByGroupId(themeDisplay.getScopeGroupId(),
					searchContainer.getStart(), searchContainer.getEnd(), orderByComparator);

			total = InscriptionLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());
		}

		// The lambda below needs an effectively final variable, and entriesResults is reassigned
		// in both branches.
		List<Inscription> finalEntriesResults = entriesResults;

		// The function ignores the start and end it is given and returns the page already fetched,
		// so no second query runs.
		BaseModelSearchResult<Inscription> baseModelSearchResult =
			BaseModelSearchResult.createWithStartAndEnd(
					startAndEnd -> finalEntriesResults , total, searchContainer.getStart(), searchContainer.getEnd());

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
	 * Only these two columns are passed as allowed sort columns; the inscriptions toolbar offers
	 * the same pair.
	 */
	private static final String[] _ORDER_BY_COLS = {"inscriptionId", "createDate"};

	   private static final Log _log = LogFactoryUtil.getLog(InscriptionAdminViewDisplayContext.class);
	    private final HttpServletRequest _httpServletRequest;
	    private final LiferayPortletRequest _liferayPortletRequest;
	    private final LiferayPortletResponse _liferayPortletResponse;
	    private final PortalPreferences _portalPreferences;
}
