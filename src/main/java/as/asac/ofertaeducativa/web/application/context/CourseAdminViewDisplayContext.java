/*
 * Builds the paged, sorted list of courses for the courses tab of the administration view, limited
 * to the current site's scope group. getSearchContainer reads the sort column, sort direction and
 * keywords from the request, puts them on a render URL so paging links keep them, and passes a new
 * search container to _populateResults. _populateResults reads the same parameters again and fills
 * the container in one of two ways. With keywords it uses a dynamic query that matches them
 * against recipientCourse; without keywords it uses the group lookup with a comparator. Both
 * methods use the same defaults, createDate and desc, so the container's sort state and the
 * fetched rows agree.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.service.CourseLocalServiceUtil;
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
 * Contexto de visualización del listado de cursos en la administración
 */
public class CourseAdminViewDisplayContext {

	public CourseAdminViewDisplayContext(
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

	public SearchContainer<Course> getSearchContainer()
		throws PortletException, PortalException{
		PortletURL portletURL = _liferayPortletResponse.createRenderURL();
		

		// OfertaEducativaUtil picks the sort column from the request, with createDate as the
		// default and _ORDER_BY_COLS as the allowed columns; the direction defaults to desc and
		// keywords to an empty string.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");
		
		String entriesNavigation = ParamUtil.getString(_httpServletRequest, "entriesNavigation");

		// These parameters go on the iterator URL, so page links built from it keep the same tab,
		// sort and search.
		portletURL.setParameter("entriesNavigation", entriesNavigation);
		portletURL.setParameter("tab", OfertaEducativaConstants.TAB_COURSES);
		portletURL.setParameter("orderByCol", orderByCol);
		portletURL.setParameter("orderByType", orderByType);
		portletURL.setParameter("keywords", keywords);

		// The container reads the current page and page size from the request, and these fix the
		// start and end indexes used in _populateResults; page 2 with 20 rows per page gives start
		// 20 and end 40.
		SearchContainer<Course> entriesSearchContainer = 
				new SearchContainer<Course>(_liferayPortletRequest, 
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

	private void _populateResults(SearchContainer<Course> searchContainer) throws PortalException{
		
		// Read again with the same defaults as getSearchContainer, so the rows are sorted by the
		// column and direction the container reports.
		String orderByCol = OfertaEducativaUtil.getOrderByCol(_httpServletRequest, "createDate", _ORDER_BY_COLS);
		String orderByType = ParamUtil.getString(_httpServletRequest, "orderByType", "desc");
		String keywords = ParamUtil.getString(_httpServletRequest, "keywords", "");
		ThemeDisplay themeDisplay = 
				(ThemeDisplay)_httpServletRequest.getAttribute(
					WebKeys.THEME_DISPLAY);
		
		// The comparator takes a column name and ascending flag pair for the
		// ofertaeducativa_Course table and is used only in the no-keyword branch; the Order below
		// serves the dynamic query.
		OrderByComparator orderByComparator = 
				OrderByComparatorFactoryUtil.create(	"ofertaeducativa_Course", 
						new Object[] {orderByCol, orderByType.equalsIgnoreCase("asc")});
		
		// Only asc, in any letter case, sorts ascending; desc, an empty value or any other text
		// sorts descending, so ASC ascends and x descends.
		Order orderDynamicQuery = 
				(orderByType.equalsIgnoreCase("asc") ? 
					OrderFactoryUtil.asc(orderByCol) : 
						OrderFactoryUtil.desc(orderByCol));

		List<Course> entriesResults = new ArrayList<>();
		int total  = 0;
		
		
		// An empty keyword takes the group lookup path, and any other text takes the filtered
		// query.
		if(Validator.isNotNull(keywords)) {
			DynamicQuery dynamicQueryEntriesResults = 
					CourseLocalServiceUtil.dynamicQuery();
			
			Conjunction conjunction = RestrictionsFactoryUtil.conjunction();
			
			// Matches the keywords anywhere in recipientCourse, so abc becomes the pattern %abc%;
			// the conjunction requires this match and the group match together.
			conjunction.add(
				RestrictionsFactoryUtil.like("recipientCourse", "%"+keywords+"%"));
			
			conjunction.add(RestrictionsFactoryUtil
					.eq("groupId",themeDisplay.getScopeGroupId()));
			
			dynamicQueryEntriesResults.add(conjunction);		
			// Start and end come from the container, so only the rows of the current page are
			// fetched.
			dynamicQueryEntriesResults
				.setLimit(searchContainer.getStart(), searchContainer.getEnd());
			dynamicQueryEntriesResults.addOrder(orderDynamicQuery);
			
			entriesResults = 
					CourseLocalServiceUtil.dynamicQuery(dynamicQueryEntriesResults);
			
			// The limit is lifted before counting so the total covers every match and not just
			// this page; without it the pager would see at most one page.
			dynamicQueryEntriesResults.setLimit(0, Integer.MAX_VALUE);
			
			total = (int) CourseLocalServiceUtil.dynamicQueryCount(dynamicQueryEntriesResults);
			
		}else {
			// Without keywords, both the rows and the count come from the lookups by the current
			// scope group, with the rows sorted by the comparator.
			entriesResults =  CourseLocalServiceUtil.getByGroupId(themeDisplay.getScopeGroupId(), 
					searchContainer.getStart(), searchContainer.getEnd(), orderByComparator);
			total = CourseLocalServiceUtil.countByGroupId(themeDisplay.getScopeGroupId());
		}
		
		// The lambda needs an effectively final reference; it ignores its startAndEnd argument and
		// returns the page already fetched, because start and end were applied when querying.
		final List<Course> finalEntriesResults = entriesResults;
		BaseModelSearchResult<Course> baseModelSearchResult = 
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
	 * Columns the sort parameter may name; the toolbar's order-by menu offers the same three.
	 */
	private static final String[] _ORDER_BY_COLS = {"courseId", "createDate", "recipientCourse"};

	private static final Log _log = LogFactoryUtil.getLog(CourseAdminViewDisplayContext.class);
	
	private final HttpServletRequest _httpServletRequest;

	private final LiferayPortletRequest _liferayPortletRequest;

	private final LiferayPortletResponse _liferayPortletResponse;

	private final PortalPreferences _portalPreferences;

}
