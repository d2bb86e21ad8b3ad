/*
 * Provides the Clay management toolbar for the schools search container: an order-by menu, a
 * sort-direction toggle, a bulk delete action and an add button. Sorting links come from
 * _getCurrentSortingURL, which clones the current URL and sends the user back to the first page.
 * The order column and type default to createDate and desc, the same defaults the display context
 * uses. The protected fields httpServletRequest, liferayPortletResponse and currentURLObj come
 * from the superclass.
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

public class SchoolAdminViewManagementToolbarDisplayContext extends SearchContainerManagementToolbarDisplayContext {
	
	private static Log _log = LogFactoryUtil.getLog(
			SchoolAdminViewManagementToolbarDisplayContext.class);

	public SchoolAdminViewManagementToolbarDisplayContext(
			HttpServletRequest httpServletRequest, LiferayPortletRequest liferayPortletRequest,
			LiferayPortletResponse liferayPortletResponse,
			SearchContainer<?> searchContainer) {

		super(httpServletRequest, liferayPortletRequest,
				liferayPortletResponse, searchContainer);
	}

	/**
	 * Returns a single dropdown group, labelled with the "order-by" language key, that holds the
	 * column choices.
	 */
	public List<DropdownItem> getFilterDropdownItems() {
		return new DropdownItemList() {
			{
				addGroup(
						dropdownGroupItem -> {
							dropdownGroupItem.setDropdownItems(
									_getOrderByDropdownItems());
							dropdownGroupItem.setLabel(
									LanguageUtil.get(httpServletRequest, "order-by"));
						}
						);
			}
		};
	}

	 /**
	  * Builds a render URL to the edit JSP on the schools tab, with backURL set to the current
	  * page so the edit view can return to it.
	  */
	 public String getAddButtonURL(){
		 ThemeDisplay themeDisplay = (ThemeDisplay)httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
		 PortletURL addEntryURL = liferayPortletResponse.createRenderURL();

			addEntryURL.setParameter("jspPage", "/html/ofertaeducativaadmin/schools/edit.jsp");			
			addEntryURL.setParameter("tab", OfertaEducativaConstants.TAB_SCHOOLS);
			addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());

		return addEntryURL.toString();
	}

	
	/**
	 * Reads the raw request parameter; it is used only to mark which order-by menu item is active.
	 */
	public String getOrderByCol() {
		return ParamUtil.getString(httpServletRequest, "orderByCol", "createDate");
	}

	@Override
	public String getOrderByType() {
		return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
	}

	/**
	 * Produces a link with the opposite direction: a current "asc" gives "desc", and anything
	 * else, including the default "desc", gives "asc".
	 */
	@Override
	public String getSortingURL() {
		PortletURL sortingURL = _getCurrentSortingURL();

		sortingURL.setParameter(
				"orderByType",
				Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");

		return sortingURL.toString();
	}

	/**
	 * Returning true shows selection checkboxes, which pair with the row checker set on the search
	 * container.
	 */
	public Boolean isSelectable() {
		return true;
	}

	/**
	 * Each item is marked active when its column equals the current orderByCol, and its link is
	 * the sorting URL with orderByCol replaced by that column.
	 */
	private List<DropdownItem> _getOrderByDropdownItems() {
		return new DropdownItemList() {
			{
				add(
						dropdownItem -> {
							dropdownItem.setActive(
									"schoolId".equals(getOrderByCol()));
							dropdownItem.setHref(
									_getCurrentSortingURL(),
									"orderByCol", "schoolId");
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "id"));
						}
						);
				add(
						dropdownItem -> {
							dropdownItem.setActive(
									"createDate".equals(getOrderByCol()));
							dropdownItem.setHref(
									_getCurrentSortingURL(),
									"orderByCol", "createDate");
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "date"));
						}
						);
				add(
						dropdownItem -> {
							dropdownItem.setActive(
									"name".equals(getOrderByCol()));
							dropdownItem.setHref(
									_getCurrentSortingURL(),
									"orderByCol", "name");
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "name"));
						}
						);
				add(
						dropdownItem -> {
							dropdownItem.setActive(
									"typeCenter".equals(getOrderByCol()));
							dropdownItem.setHref(
									_getCurrentSortingURL(),
									"orderByCol", "typeCenter");
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "type"));
						}
						);
				add(
						dropdownItem -> {
							dropdownItem.setActive(
									"codCenter".equals(getOrderByCol()));
							dropdownItem.setHref(
									_getCurrentSortingURL(),
									"orderByCol", "codCenter");
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "code"));
						}
						);				
			}
		};
	}

	/**
	 * The delete action runs a namespaced deleteEntries JavaScript function, which the page must
	 * define. Marking it a quick action shows its icon directly on the toolbar.
	 */
	public List<DropdownItem> getActionDropdownItems() {
		return new DropdownItemList() {
			{
				ThemeDisplay themeDisplay = (ThemeDisplay)httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
				
				add(
						dropdownItem -> {
							dropdownItem.setHref("javascript:" + liferayPortletResponse.getNamespace() + "deleteEntries();");
							dropdownItem.setIcon("times-circle");
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "delete"));
							dropdownItem.setQuickAction(true);
						}
				);

			}
		};
	}
	
	/**
	 * The primary creation item reuses getAddButtonURL, so the add button and the creation menu
	 * open the same edit page.
	 */
	public CreationMenu getCreationMenu() {
		return new CreationMenu() {
			{
				addPrimaryDropdownItem(
						dropdownItem -> {
							dropdownItem.setHref(
									getAddButtonURL());
							dropdownItem.setLabel(
									LanguageUtil.get(httpServletRequest, "add"));
					    }
				);
			}
		};
		
	}

	/**
	 * Setting cur to 0 returns the list to its first page whenever the sort changes.
	 */
	private PortletURL _getCurrentSortingURL() {
		PortletURL sortingURL = null;

		try {
			sortingURL = PortletURLUtil.clone(
					currentURLObj, liferayPortletResponse);

			sortingURL.setParameter("cur", "0");
		}
		catch (Exception exception) {
			if (_log.isWarnEnabled()) {
				_log.warn(exception, exception);
			}

			// If cloning fails, the warning is logged and a fresh render URL is used, which drops
			// the other parameters of the current URL.
			sortingURL = liferayPortletResponse.createRenderURL();

			sortingURL.setParameter("cur", "0");
		}

		return sortingURL;
	}

}
