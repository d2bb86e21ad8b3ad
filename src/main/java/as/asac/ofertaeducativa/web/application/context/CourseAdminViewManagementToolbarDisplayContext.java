/*
 * Supplies the management toolbar above the course list: the order-by menu, the sort direction
 * toggle, the delete action, the add button and row selection. The request, response, current URL
 * and search container come from the Clay toolbar base class. orderByCol and orderByType are read
 * from the request with the same defaults as the course list, createDate and desc. Every sorting
 * link starts from _getCurrentSortingURL, which copies the current URL and resets paging before
 * one more parameter is set on top.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.web.util.OfertaEducativaConstants;

import com.liferay.frontend.taglib.clay.servlet.taglib.display.context.SearchContainerManagementToolbarDisplayContext;
import com.liferay.frontend.taglib.clay.servlet.taglib.util.CreationMenu;
import com.liferay.frontend.taglib.clay.servlet.taglib.util.DropdownItem;
import com.liferay.frontend.taglib.clay.servlet.taglib.util.DropdownItemList;
import com.liferay.portal.kernel.dao.search.SearchContainer;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.LiferayPortletRequest;
import com.liferay.portal.kernel.portlet.LiferayPortletResponse;
import com.liferay.portal.kernel.portlet.PortletURLUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.util.List;
import java.util.Objects;

import javax.portlet.PortletURL;
import javax.portlet.RenderURL;
import javax.servlet.http.HttpServletRequest;

public class CourseAdminViewManagementToolbarDisplayContext extends SearchContainerManagementToolbarDisplayContext {

	private static Log _log = LogFactoryUtil.getLog(CourseAdminViewManagementToolbarDisplayContext.class);	
	
	public CourseAdminViewManagementToolbarDisplayContext(
		HttpServletRequest httpServletRequest,
		LiferayPortletRequest liferayPortletRequest,
		LiferayPortletResponse liferayPortletResponse,
		SearchContainer<?> searchContainer){
			
		super(
			httpServletRequest, liferayPortletRequest, liferayPortletResponse, 
			searchContainer);
	}
	
	
	/**
	 * One group, labelled with the order-by language key, holds the three column items.
	 */
	public List<DropdownItem> getFilterDropdownItems() {
		return new DropdownItemList() {{
			addGroup(dropdownGroupItem -> {
				dropdownGroupItem.setDropdownItems(_getOrderByDropdownItems());
				dropdownGroupItem.setLabel(
					LanguageUtil.get(
						httpServletRequest, "order-by"));
			});
		}};
	}


	/**
	 * Points to edit.jsp in the courses tab, and backURL passes the current page URL to that page.
	 */
	public String getAddButtonURL() {

		ThemeDisplay themeDisplay =
			(ThemeDisplay)httpServletRequest.getAttribute(
				WebKeys.THEME_DISPLAY);

		PortletURL addEntryURL =
			liferayPortletResponse.createRenderURL();

		addEntryURL.setParameter(
			"jspPage", "/html/ofertaeducativaadmin/courses/edit.jsp");
		addEntryURL.setParameter("tab",OfertaEducativaConstants.TAB_COURSES);
		addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());

		return addEntryURL.toString();

	}

	/**
	 * The default matches the list's default, so with no parameter the date item shows as active
	 * and the list is sorted by date.
	 */
	public String getOrderByCol() {
		return ParamUtil.getString(httpServletRequest, "orderByCol", "createDate");
	}

 
	public String getOrderByType() {
		return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
	}

 
	/**
	 * Links to the opposite direction: when the request says asc the link carries desc, and for
	 * desc or no value, which defaults to desc, it carries asc.
	 */
	public String getSortingURL() {
		
		PortletURL sortingURL = _getCurrentSortingURL();

		sortingURL.setParameter(
			"orderByType",
			Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");

		return sortingURL.toString();
	}

	/**
	 * Each item is marked active when its column equals the current orderByCol, and it links to
	 * the current URL with orderByCol replaced by that column.
	 */
	private List<DropdownItem> _getOrderByDropdownItems() {
		return new DropdownItemList() {{
			add(dropdownItem -> {
				dropdownItem.setActive(
					"courseId".equals(getOrderByCol()));
				dropdownItem.setHref(
					_getCurrentSortingURL(), "orderByCol",
					"courseId");
				dropdownItem.setLabel(
					LanguageUtil.get(httpServletRequest, "id"));
			});
			add(dropdownItem -> {
				dropdownItem.setActive(
						"createDate".equals(getOrderByCol()));
				dropdownItem.setHref(
						_getCurrentSortingURL(), 
						"orderByCol", "createDate");
				dropdownItem.setLabel(
						LanguageUtil.get(
								httpServletRequest, "date"));
			});
			add(dropdownItem -> {
				dropdownItem.setActive(
						"recipientCourse".equals(getOrderByCol()));
				dropdownItem.setHref(
						_getCurrentSortingURL(), 
						"orderByCol", "recipientCourse");
				dropdownItem.setLabel(
						LanguageUtil.get(
								httpServletRequest, "recipient-course"));
			});
		}};
	}


	/**
	 * A single quick action whose link calls the deleteEntries JavaScript function, prefixed with
	 * this portlet's namespace.
	 */
	public List<DropdownItem> getActionDropdownItems() {
		return new DropdownItemList() {{
			ThemeDisplay themeDisplay =
				(ThemeDisplay)httpServletRequest.getAttribute(
					WebKeys.THEME_DISPLAY);
			add(dropdownItem -> {
				dropdownItem.setHref(
					"javascript:" + liferayPortletResponse.getNamespace() +
						"deleteEntries();");
				dropdownItem.setIcon("times-circle");
				dropdownItem.setLabel(
					LanguageUtil.get(httpServletRequest, "delete"));
				dropdownItem.setQuickAction(true);
			});
		}};
	}

	/**
	 * The primary add item reuses getAddButtonURL, so the toolbar button and the menu open the
	 * same page.
	 */
	public CreationMenu getCreationMenu() {
		return new CreationMenu() {{
			addPrimaryDropdownItem(dropdownItem -> {
				dropdownItem.setHref(getAddButtonURL());
				dropdownItem.setLabel(
					LanguageUtil.get(httpServletRequest, "add"));
			});

			}};
	}

	/**
	 * Sets cur to 0 so that a change of sort column or direction starts again from the first page.
	 */
	private PortletURL _getCurrentSortingURL() {
		try {
			PortletURL sortingURL = 
					PortletURLUtil.clone(currentURLObj, liferayPortletResponse);

			sortingURL.setParameter("cur", "0");

			return sortingURL;
		}
		catch (Exception exception) {
			// If cloning fails, the warning is logged and a bare render URL is returned. It still
			// has cur set to 0, but it carries none of the current parameters such as tab or
			// keywords.
			if(_log.isWarnEnabled()) {
				_log.warn(exception, exception);
			}
			
			RenderURL sortingURL = liferayPortletResponse.createRenderURL();

			sortingURL.setParameter("cur", "0");

			return sortingURL;
		}
	}

	/**
	 * Returning true lets the toolbar show selection controls for the rows of the list.
	 */
	public Boolean isSelectable() {
		return true;
	}

}
