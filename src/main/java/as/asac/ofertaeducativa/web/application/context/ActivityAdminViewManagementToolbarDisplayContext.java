/*
 * Drives the Clay management toolbar above the activities list. It builds the order-by menu, the
 * sort-direction toggle, the add button link and the delete bulk action. Every sort link is a copy
 * of the current URL with the page reset to the first one, so other state such as keywords is
 * kept. The toolbar reads orderByCol and orderByType straight from the request, with the same
 * defaults the display context uses (createDate and desc).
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
import javax.portlet.RenderURL;
import javax.servlet.http.HttpServletRequest;

public class ActivityAdminViewManagementToolbarDisplayContext 
	extends SearchContainerManagementToolbarDisplayContext {
	  
	public ActivityAdminViewManagementToolbarDisplayContext(
			HttpServletRequest httpServletRequest,
			LiferayPortletRequest liferayPortletRequest,
			LiferayPortletResponse liferayPortletResponse,
			SearchContainer<?> searchContainer) {
		
		super(
			httpServletRequest, liferayPortletRequest, 
			liferayPortletResponse, searchContainer);	
	}
	
	/**
	 * Returns a single group labelled "order-by" that holds the four column choices.
	 */
	public List<DropdownItem> getFilterDropdownItems () {
		return new DropdownItemList() {
			{
				addGroup(dropdownGroupItem -> {
					
					dropdownGroupItem.setDropdownItems(_getOrderByDropdownItems());
					dropdownGroupItem.setLabel(
						LanguageUtil.get(httpServletRequest, "order-by"));
				});
			}
		};
	}
	
	/**
	 * Links to the edit page in the activities tab and passes the current URL as backURL, so the
	 * edit page can return to this list.
	 */
	public String getAddButtonURL() {

		ThemeDisplay themeDisplay = (ThemeDisplay)httpServletRequest.getAttribute(
				WebKeys.THEME_DISPLAY);
		
		PortletURL addEntryURL = liferayPortletResponse.createRenderURL();

		addEntryURL.setParameter("jspPage", "/html/ofertaeducativaadmin/activities/edit.jsp");
		addEntryURL.setParameter("tab", OfertaEducativaConstants.TAB_ACTIVITIES);
		addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());
		
		return addEntryURL.toString();
	}
	
	/**
	 * Reads the raw parameter; the active menu item depends on it matching one of the four column
	 * names exactly.
	 */
	public String getOrderByCol() {
		return ParamUtil.getString(
			httpServletRequest, "orderByCol", "createDate");
	}

	public String getOrderByType() {
		return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
	}
	
	/**
	 * Builds the link that flips the direction: the default "desc", or any value other than "asc",
	 * leads to "asc", and "asc" leads to "desc".
	 */
	public String getSortingURL() {
		PortletURL sortingURL = _getCurrentSortingURL();

		sortingURL.setParameter(
			"orderByType", Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");
		
		return sortingURL.toString();
	}
	
    /**
     * Each item is marked active when it is the current column, and it links to the current URL
     * with orderByCol replaced and the page reset.
     */
    private List<DropdownItem> _getOrderByDropdownItems() {
        return new DropdownItemList() {
            {
                add(dropdownItem -> {
                	
                	dropdownItem.setActive(
                			"activityId".equals(getOrderByCol()));
        			
        			dropdownItem.setHref(
        				_getCurrentSortingURL(), "orderByCol", "activityId");
        			dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "id"));
                	
                });
                add(dropdownItem -> {
                	
                	dropdownItem.setActive(
                			"createDate".equals(getOrderByCol()));
                	
                	dropdownItem.setHref(
            			_getCurrentSortingURL(), "orderByCol", "createDate");
                	
                	dropdownItem.setLabel(
                    	LanguageUtil.get(httpServletRequest, "date"));
                	
                });
                add(dropdownItem -> {
                	dropdownItem.setActive(
                			"name".equals(getOrderByCol()));
        			
        			dropdownItem.setHref(
        				_getCurrentSortingURL(), "orderByCol", "name");
        			dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "name"));
                });
                add(dropdownItem -> {
                	dropdownItem.setActive(
                			"codActivity".equals(getOrderByCol()));
        			
        			dropdownItem.setHref(
        				_getCurrentSortingURL(), "orderByCol", "codActivity");
        			dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "code"));
                });
            }
        };
    }
    
    /**
     * The only bulk action is delete, shown as a quick action whose link calls the page's
     * namespaced deleteEntries() script function.
     */
    public List<DropdownItem> getActionDropdownItems() {
        return new DropdownItemList() {
            {
            	ThemeDisplay themeDisplay = (ThemeDisplay)httpServletRequest.getAttribute(
        				WebKeys.THEME_DISPLAY);
            	add(dropdownItem -> {
            		dropdownItem.setHref("javascript:" + liferayPortletResponse.getNamespace() + "deleteEntries();");
					dropdownItem.setIcon("times-circle");
					dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "delete"));
					dropdownItem.setQuickAction(true);
            	});
            	
            }
        };
    }
    
    private PortletURL _getCurrentSortingURL() {
		try {
			PortletURL sortingURL = PortletURLUtil.clone(
				currentURLObj, liferayPortletResponse);

			// Resetting cur to "0" sends the user back to the first page after a sort change, so
			// the view never lands on a page past the end.
			sortingURL.setParameter("cur", "0");

			return sortingURL;
		}
		catch (Exception exception) {
			if (_log.isWarnEnabled()) {
				_log.warn(exception, exception);
			}

			// If cloning fails, the warning is logged and a bare render URL is used instead, which
			// keeps only cur and drops the tab, keywords and other parameters.
			RenderURL sortingURL = liferayPortletResponse.createRenderURL();

			sortingURL.setParameter("cur", "0");

			return sortingURL;
		}
	}
    
	/**
	 * Turns on the toolbar's select-all checkbox, which works with the row checker set on the
	 * search container.
	 */
	@Override
	public Boolean isSelectable() {
		return true;
	}
	
    private static Log _log = LogFactoryUtil.getLog(
    		ActivityAdminViewManagementToolbarDisplayContext.class);
	
}
