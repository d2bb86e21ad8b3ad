/*
 * Builds the paged, sorted list of cycles for the cycles tab of the administration view, limited
 * to the current site's scope group. getSearchContainer reads the sort column, sort direction and
 * keywords from the request, puts them on a render URL so paging links keep them, and passes a new
 * search container to _populateResults. _populateResults reads the same parameters again and fills
 * the container in one of two ways. With keywords it uses a dynamic query that matches them
 * against name; without keywords it uses the group lookup with a comparator. Both methods use the
 * same defaults, createDate and desc, so the container's sort state and the fetched rows agree.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.service.CycleLocalServiceUtil;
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

/**
 * Contexto de visualización del listado de ciclos en la administración
 */
public class CycleAdminViewDisplayContext {

	public CycleAdminViewDisplayContext(
		LiferayPortletRequest liferayPortletRequest,
		LiferayPortletResponse liferayPortletResponse) {

		_liferayPortletRequest = liferayPortletRequest;

		_liferayPortletResponse = liferayPortletResponse;

		_portalPreferences = PortletPreferencesFactoryUtil.getPortalPreferences(
			liferayPortletRequest);

		// Every later ParamUtil lookup and the ThemeDisplay attribute read go through this servlet
		// request, not the portlet request.
		_httpServletRequest =
			_liferayPortletRequest.getHttpServletRequest();

	}

	public SearchContainer<Cycle> getSearchContainer()
		throws PortletException, PortalException{
		PortletURL portletURL = _liferayPortletResponse.createRenderURL();
		

		// OfertaEducativaUtil picks the sort column from the request, with createDate as the
		// default and _ORDER_BY_COLS as the allowed columns; the direction defaults to desc and
		// keywords to an empty string.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");
		
		String entriesNavigation = ParamUtil.getString(_httpServletRequest, "entriesNavigation");

		// These parameters go on the iterator URL, so page links built from it stay on the cycles
		// tab with the same sort and search.
		portletURL.setParameter("entriesNavigation", entriesNavigation);
		portletURL.setParameter("tab", OfertaEducativaConstants.TAB_CYCLES);
		portletURL.setParameter("orderByCol", orderByCol);
		portletURL.setParameter("orderByType", orderByType);
		portletURL.setParameter("keywords", keywords);

		// The container reads the current page and page size from the request, and these fix the
		// start and end indexes used in _populateResults; page 3 with 10 rows per page gives start
		// 20 and end 30.
		SearchContainer<Cycle> entriesSearchContainer = 
				new SearchContainer<Cycle>(_liferayPortletRequest, 
						PortletURLUtil.clone(portletURL, _liferayPortletResponse), 
						null, "no-entries-were-found");

		entriesSearchContainer.setOrderByCol(orderByCol);
		entriesSearchContainer.setOrderByType(orderByType);
		
		// Adds a selection checkbox to each row.
		entriesSearchContainer.setRowChecker(	
			new EmptyOnClickRowChecker(_liferayPortletResponse));
		
		// The results are filled in before the return, so the caller gets a container that is
		// ready to render.
		_populateResults(entriesSearchContainer);
		
		return entriesSearchContainer;
	}

	private void _populateResults(SearchContainer<Cycle> searchContainer) throws PortalException{
		
		// Read again with the same defaults as getSearchContainer, so the rows are sorted by the
		// column and direction the container reports.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");
		ThemeDisplay themeDisplay = 
				(ThemeDisplay)_httpServletRequest.getAttribute(
					WebKeys.THEME_DISPLAY);
		
		// The comparator takes a column name and ascending flag pair for the ofertaeducativa_Cycle
		// table and is used only in the no-keyword branch; the Order below serves the dynamic
		// query.
		OrderByComparator orderByComparator = 
				OrderByComparatorFactoryUtil.create(	"ofertaeducativa_Cycle", 
						new Object[] {orderByCol, orderByType.equalsIgnoreCase("asc")});
		
		// Only asc, in any letter case, sorts ascending; desc, an empty value or any other text
		// sorts descending.
		Order orderDynamicQuery = 
				(orderByType.equalsIgnoreCase("asc") ? 
					OrderFactoryUtil.asc(orderByCol) : 
						OrderFactoryUtil.desc(orderByCol));

		List<Cycle> entriesResults = new ArrayList<>();
		int total  = 0;
		
		
		// An empty keyword takes the group lookup path, and any other text takes the filtered
		// query.
		if(Validator.isNotNull(keywords)) {
			DynamicQuery dynamicQueryEntriesResults = 
					CycleLocalServiceUtil.dynamicQuery();
			
			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();
			
			// Matches the keywords anywhere in name, so fp becomes the pattern %fp%; the
			// conjunction requires this match and the group match together.
			conjunction.add(
				RestrictionsFactoryUtil.like("name", "%"+keywords+"%"));
			
			conjunction.add(RestrictionsFactoryUtil
					.eq("groupId",themeDisplay.getScopeGroupId()));
			
			dynamicQueryEntriesResults.add(conjunction);		
			// Start and end come from the container, so only the rows of the current page are
			// fetched.
			dynamicQueryEntriesResults
				.setLimit(searchContainer.getStart(), searchContainer.getEnd());
			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);
			
			entriesResults = 
					CycleLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);
			
			// The limit is lifted before counting so the total covers every match and not just
			// this page; without it the pager would see at most one page.
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);
			
			total = (int) CycleLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);
			
		}else {
			// Without keywords, both the rows and the count come from the lookups by the current
			// scope group, with the rows sorted by the comparator.
			entriesResults =  CycleLocalServiceUtil.getByGroupId(themeDisplay.getScopeGroupId(), 
					searchContainer.getStart(), searchContainer.getEnd(), orderByComparator);
			total = CycleLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());
		}
		
		// The lambda needs an effectively final reference; it ignores its startAndEnd argument and
		// returns the page already fetched, because start and end were applied when querying.
		final List<Cycle> finalEntriesResults = entriesResults;
		BaseModelSearchResult<Cycle> baseModelSearchResult = 
				BaseModelSearchResult.createWithStartAndEnd(startAndEnd -> finalEntriesResults, 
						total, searchContainer.getStart(), searchContainer.getEnd());

		if(_log.isDebugEnabled()) {
			_log.debug("orderByCol: "+ orderByCol);
			_log.debug("orderByType: "+ orderByType);
			_log.debug("keywords: "+ keywords);
			_log.debug("entriesResults: "+ entriesResults.size());
			_log.debug("finalEntriesResults: "+ finalEntriesResults.size());
			_log.debug("total: "+ total);
		}
		
		// Gives the container the page of rows and the full total for rendering and paging.
		searchContainer.setResultsAndTotal(baseModelSearchResult);
		
	}
	
	/**
	 * Columns the sort parameter may name; keyword search still matches only on name, whatever
	 * column the rows are sorted by.
	 */
	private static final String[] _ORDER_BY_COLS = {"cycleId", "createDate", "name", "title", "visible"};

	private static final Log _log = LogFactoryUtil.getLog(CycleAdminViewDisplayContext.class);
	
	private final HttpServletRequest _httpServletRequest;

	private final LiferayPortletRequest _liferayPortletRequest;

	private final LiferayPortletResponse _liferayPortletResponse;

	private final PortalPreferences _portalPreferences;

}
