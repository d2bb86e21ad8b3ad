/*
 * Builds the management toolbar shown above the cycle list in the admin view: an order-by menu, a
 * sort-direction toggle, a bulk delete action and an add button. Every sort link is a clone of the
 * current page URL with the page index reset to 0, so changing the order keeps the other
 * parameters but returns to the first page. The active column and direction are read back from the
 * orderByCol and orderByType request parameters, defaulting to createDate and desc, so the
 * highlighted menu item and the toggle match the URL that rendered the page.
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
import javax.servlet.http.HttpServletRequest;

public class CycleAdminViewManagementToolbarDisplayContext extends SearchContainerManagementToolbarDisplayContext {

	public CycleAdminViewManagementToolbarDisplayContext(HttpServletRequest httpServletRequest, LiferayPortletRequest liferayPortletRequest,
			LiferayPortletResponse liferayPortletResponse, SearchContainer<?> searchContainer) {
		
		
		// The raw cast lets a container of any element type be handed to the superclass
		// constructor, which supplies the inherited httpServletRequest, liferayPortletResponse and
		// currentURLObj fields the other methods use.
		super(httpServletRequest, liferayPortletRequest, liferayPortletResponse, (SearchContainer)searchContainer);
		
		
	}
	
	/**
	 * Wraps the order-by items in one labelled group; no other filter groups are added.
	 */
	public List<DropdownItem> getFilterDropdownItems() {
		return new DropdownItemList() {
			{
				addGroup(dropdownGroupItem -> {
					dropdownGroupItem.setDropdownItems(_getOrderByDropdownItems());
					dropdownGroupItem.setLabel(LanguageUtil.get(httpServletRequest, "order-by"));
				});

				
			}
		};
	}
	
	public String getAddButtonURL() {
		ThemeDisplay themeDisplay =
			(ThemeDisplay)httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
		
		// The add link opens the cycle edit page under the cycles tab and passes the current page
		// URL as backURL, so the editor can return to this list.
		PortletURL addEntryURL = liferayPortletResponse.createRenderURL();
		
		addEntryURL.setParameter("jspPage", "/html/ofertaeducativaadmin/cycles/edit.jsp");
		addEntryURL.setParameter("tab", OfertaEducativaConstants.TAB_CYCLES);
		
		addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());
		
		return addEntryURL.toString();
	}
	
	/**
	 * With no orderByCol parameter this returns createDate, so the date item is the active one on
	 * first load.
	 */
	public String getOrderByCol() {
		return ParamUtil.getString(httpServletRequest, "orderByCol", "createDate");
	}

	/**
	 * An absent orderByType reads as desc; any other value is passed through unchanged.
	 */
	public String getOrderByType() {
		return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
	}
	
	public String getSortingURL() {
		PortletURL sortingURL = _getCurrentSortingURL();

		// Points at the opposite direction: asc becomes desc, and anything else, including the
		// default desc, becomes asc. Example: on first load no orderByType is sent, so desc is
		// read and the link carries asc.
		sortingURL.setParameter("orderByType", Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");

		return sortingURL.toString();
	}
	/**
	 * Each item gets its own freshly cloned URL with orderByCol set to its column, and it is
	 * marked active when that column equals the request's. Five columns are offered: cycleId,
	 * createDate, name, title and visible.
	 */
	private List<DropdownItem> _getOrderByDropdownItems() {
		return new DropdownItemList() {
			{
				add(dropdownItem -> {
					dropdownItem.setActive("cycleId".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "cycleId");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "id"));
				});
				add(dropdownItem -> {
					dropdownItem.setActive("createDate".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "createDate");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "date"));
				});
				
				add(dropdownItem -> {
					dropdownItem.setActive("name".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "name");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "name"));
				});
				add(dropdownItem -> {
					dropdownItem.setActive("title".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "title");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "title"));
				});
				add(dropdownItem -> {
					dropdownItem.setActive("visible".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "visible");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "visible"));
				});
				

			}
		};
	}
	
	/*
	 * Defines the Top-Right Bulk action dropdown items for Management Toolbar
	 *
	 * @return List
	 */
	public List<DropdownItem> getActionDropdownItems() {
		return new DropdownItemList() {
			{
				ThemeDisplay themeDisplay =
					(ThemeDisplay)httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);

				add(
					dropdownItem -> {
						// The href runs a deleteEntries script function prefixed with the portlet
						// namespace, so it reaches this portlet instance's function rather than
						// another one on the page.
						dropdownItem.setHref("javascript:" + liferayPortletResponse.getNamespace() + "deleteEntries();");
						dropdownItem.setIcon("times-circle");
						dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "delete"));
						dropdownItem.setQuickAction(true);
					});
			}
		};
	}
	
	public CreationMenu getCreationMenu() {
		return new CreationMenu() {
			{
				// The single primary entry reuses getAddButtonURL, so the creation menu leads to
				// the same edit page as the add URL.
				addPrimaryDropdownItem(dropdownItem -> {

					dropdownItem.setHref(getAddButtonURL());
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "add"));
				});
			}
		};
	}
	
	private PortletURL _getCurrentSortingURL() {
		PortletURL sortingURL = null;

		try {
			// Cloning leaves currentURLObj untouched, so each caller can add its own sort
			// parameters without affecting the others.
			sortingURL = PortletURLUtil.clone(currentURLObj, liferayPortletResponse);

			// Resetting cur to 0 sends the user to the first page after a sort change, because the
			// old page index would point into a differently ordered list.
			sortingURL.setParameter(SearchContainer.DEFAULT_CUR_PARAM, "0");

			return sortingURL;
		}
		catch (Exception exception) {
			if (_log.isWarnEnabled()) {
				_log.warn(exception, exception);
			}

			// Fall back to a fresh render URL when the current URL can't be cloned
			sortingURL = liferayPortletResponse.createRenderURL();

			sortingURL.setParameter(SearchContainer.DEFAULT_CUR_PARAM, "0");
		}

		return sortingURL;
	}
	
	
	/**
	 * Always true, so the toolbar offers row selection, which the bulk delete action acts on.
	 */
	public Boolean isSelectable() {
		return true;
	}
	
	/**
	 * Logger object
	 */
	private static Log _log =
		LogFactoryUtil.getLog(CycleAdminViewManagementToolbarDisplayContext.class);

}
