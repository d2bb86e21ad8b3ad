/*
 * Builds the management toolbar for the inscription list in the admin view: an order-by menu with
 * id and date, a direction toggle, a bulk delete action and an add-entry URL. Sort links clone the
 * current URL and reset the page index to 0. The active column and direction come from the
 * orderByCol and orderByType request parameters, defaulting to createDate and desc as
 * InscriptionAdminViewDisplayContext does.
 */
package as.asac.ofertaeducativa.web.application.context;

import as.asac.ofertaeducativa.web.util.OfertaEducativaConstants;

import com.liferay.frontend.taglib.clay.servlet.taglib.display.context.SearchContainerManagementToolbarDisplayContext;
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

public class InscriptionAdminViewManagementToolbarDisplayContext extends SearchContainerManagementToolbarDisplayContext {

	public InscriptionAdminViewManagementToolbarDisplayContext(HttpServletRequest httpServletRequest, LiferayPortletRequest liferayPortletRequest,
			LiferayPortletResponse liferayPortletResponse, SearchContainer<?> searchContainer) {
		
		
		// The raw cast lets a container of any element type reach the superclass, which provides
		// the inherited request, response and currentURLObj fields.
		super(httpServletRequest, liferayPortletRequest, liferayPortletResponse, (SearchContainer)searchContainer);
		
		
	}
	
	/**
	 * Holds a single labelled order-by group.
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
		
		// Opens the inscription edit page under the inscriptions tab, with the current URL as
		// backURL for the return trip.
		PortletURL addEntryURL = liferayPortletResponse.createRenderURL();
		
		addEntryURL.setParameter("jspPage", "/html/ofertaeducativaadmin/inscriptions/edit.jsp");
		addEntryURL.setParameter("tab", OfertaEducativaConstants.TAB_INSCRIPTIONS);
		
		addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());
		
		return addEntryURL.toString();
	}
	
	/**
	 * The createDate default matches the one the display context uses, so the date item is active
	 * when the page first loads.
	 */
	public String getOrderByCol() {
		return ParamUtil.getString(httpServletRequest, "orderByCol", "createDate");
	}

	public String getOrderByType() {
		return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
	}
	
	public String getSortingURL() {
		PortletURL sortingURL = _getCurrentSortingURL();

		// Flips the direction: asc yields desc and anything else yields asc, so the first click
		// from the default desc sorts ascending.
		sortingURL.setParameter("orderByType", Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");

		return sortingURL.toString();
	}
	/**
	 * Offers only inscriptionId and createDate, the same columns as the display context's
	 * _ORDER_BY_COLS; each item clones its own URL and sets orderByCol to its column.
	 */
	private List<DropdownItem> _getOrderByDropdownItems() {
		return new DropdownItemList() {
			{
				add(dropdownItem -> {
					dropdownItem.setActive("inscriptionId".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "inscriptionId");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "id"));
				});
				add(dropdownItem -> {
					dropdownItem.setActive("createDate".equals(getOrderByCol()));
					dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "createDate");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "date"));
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
						// Calls the deleteEntries script function prefixed with this portlet's
						// namespace, acting on the selected rows.
						dropdownItem.setHref("javascript:" + liferayPortletResponse.getNamespace() + "deleteEntries();");
						dropdownItem.setIcon("times-circle");
						dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "delete"));
						dropdownItem.setQuickAction(true);
					});
			}
		};
	}
	
	
	
	private PortletURL _getCurrentSortingURL() {
		PortletURL sortingURL = null;

		try {
			// Cloning keeps currentURLObj unchanged by the parameters each caller adds.
			sortingURL = PortletURLUtil.clone(currentURLObj, liferayPortletResponse);

			// Page index 0 restarts paging whenever the order changes.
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
	 * Always true, so rows can be selected for the delete action.
	 */
	public Boolean isSelectable() {
		return true;
	}
	
	/**
	 * Logger object
	 */
	private static Log _log =
		LogFactoryUtil.getLog(InscriptionAdminViewManagementToolbarDisplayContext.class);

}
