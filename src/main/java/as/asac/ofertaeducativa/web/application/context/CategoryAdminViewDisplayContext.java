/*
 * Builds the paged, sorted list of categories for the admin view, limited to the scope group of
 * the current page. getSearchContainer reads the sort column, sort direction and keywords from the
 * request and stores them on the iterator URL so paging links keep them. It then has
 * _populateResults load one page of rows plus a total: with keywords, a dynamic query filters by
 * name; without them, the group finder loads the whole group.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.Category;
import as.asac.ofertaeducativa.service.CategoryLocalServiceUtil;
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

public class CategoryAdminViewDisplayContext {

	/**
	 * All list parameters and the ThemeDisplay are later read from the servlet request taken here.
	 */
	public CategoryAdminViewDisplayContext(LiferayPortletRequest liferayPortletRequest, LiferayPortletResponse liferayPortletResponse) {
		_liferayPortletRequest = liferayPortletRequest;
		_liferayPortletResponse = liferayPortletResponse;

		_portalPreferences = PortletPreferencesFactoryUtil.getPortalPreferences(liferayPortletRequest);

		_httpServletRequest = _liferayPortletRequest.getHttpServletRequest();
	}

	public SearchContainer<Category> getSearchContainer() throws PortletException, PortalException {
		PortletURL portletURL = _liferayPortletResponse.createRenderURL();

		// Resolved through OfertaEducativaUtil.getOrderByCol with createDate as default and
		// _ORDER_BY_COLS as the column set; _populateResults resolves it again the same way from
		// the same request, so both see one value.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");
		String entriesNavigation = ParamUtil.getString(_httpServletRequest, "entriesNavigation");

		portletURL.setParameter("entriesNavigation", entriesNavigation);
		portletURL.setParameter("tab", OfertaEducativaConstants.TAB_CATEGORIES);
		portletURL.setParameter("orderByCol", orderByCol);
		portletURL.setParameter("orderByType", orderByType);
		portletURL.setParameter("keywords", keywords);

		// The container gets its own copy of the URL; the header names are left null, and
		// no-entries-were-found is the message key for an empty result.
		SearchContainer<Category> entriesSearchContainer = new SearchContainer<>(_liferayPortletRequest, PortletURLUtil.clone(portletURL, _liferayPortletResponse), null, "no-entries-were-found");

		entriesSearchContainer.setOrderByCol(orderByCol);
		entriesSearchContainer.setOrderByType(orderByType);

		// Attaches a row checker so each row gets a selection checkbox for the toolbar's bulk
		// delete.
		entriesSearchContainer.setRowChecker(new EmptyOnClickRowChecker(_liferayPortletResponse));

		// Runs last because rows are fetched with the container's getStart and getEnd, and the
		// container must already hold the sort settings.
		_populateResults(entriesSearchContainer);

		return entriesSearchContainer;
	}

	private void _populateResults(SearchContainer<Category> searchContainer) throws PortalException {

		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");

		ThemeDisplay themeDisplay = (ThemeDisplay) _httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);

		// The comparator names the ofertaeducativa_Category table and pairs the column with a flag
		// that is true only for asc in any letter case; only the group finder branch uses it.
		OrderByComparator orderByComparator = OrderByComparatorFactoryUtil.create("ofertaeducativa_Category", new Object[] { orderByCol,
				orderByType.equalsIgnoreCase("asc") });

		// Same direction rule as the comparator: asc in any case sorts ascending, while desc or
		// any other value sorts descending. Only the keyword query uses this.
		Order orderDynamicQuery = orderByType.equalsIgnoreCase("asc") ? OrderFactoryUtil.asc(orderByCol) : OrderFactoryUtil.desc(orderByCol);

		List<Category> entriesResults = new ArrayList<>();
		int total = 0;

		// Validator.isNotNull treats the default empty keyword string as absent, so no keywords
		// means the group finder branch.
		if (Validator.isNotNull(keywords)) {

			DynamicQuery dynamicQueryEntriesResults = CategoryLocalServiceUtil.dynamicQuery();

			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();
			// Matches any name containing the keywords, e.g. keywords art becomes the pattern
			// %art%; the groupId restriction keeps the search inside the current scope group.
			conjunction.add(RestrictionsFactoryUtil.like("name", "%" + keywords + "%"));
			conjunction.add(RestrictionsFactoryUtil.eq("groupId", themeDisplay.getScopeGroupId()));

			dynamicQueryEntriesResults.add(conjunction);

			dynamicQueryEntriesResults.setLimit(searchContainer.getStart(), searchContainer.getEnd());
			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);

			entriesResults = CategoryLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);

			// Widens the limit to the full range before the same query is reused for counting, so
			// the total covers every match instead of one page.
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);

			total = (int) CategoryLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);

		} else {
			entriesResults = CategoryLocalServiceUtil.getByGroupId(themeDisplay.getScopeGroupId(), searchContainer.getStart(), searchContainer.getEnd(),
					orderByComparator);

			total = CategoryLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());

		}

		// A lambda can only capture an effectively final variable, and entriesResults is
		// reassigned above, hence this copy; the lambda ignores its argument and returns the page
		// already loaded.
		List<Category> finalEntriesResults = entriesResults;
		BaseModelSearchResult<Category> baseModelSearchResult = BaseModelSearchResult.createWithStartAndEnd(startAndEnd -> finalEntriesResults, total,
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
	 * These are the same four columns the category toolbar offers as sort options.
	 */
	private static final String[] _ORDER_BY_COLS = {"categoryId", "createDate", "name", "order"};

	private static final Log _log = LogFactoryUtil.getLog(CategoryAdminViewDisplayContext.class);
	private final HttpServletRequest _httpServletRequest;
	private final LiferayPortletRequest _liferayPortletRequest;
	private final LiferayPortletResponse _liferayPortletResponse;
	private final PortalPreferences _portalPreferences;

}
