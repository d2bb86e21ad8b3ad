/*
 * Drives the management toolbar of the category admin list: four sort options, a sort-direction
 * toggle, a bulk delete action and a creation menu whose add entry opens the category edit page.
 * Sort state is read straight from the orderByCol and orderByType parameters, with createDate and
 * desc as defaults. Each sorting link starts from a copy of the current URL made by
 * _getCurrentSortingURL, which keeps the page's other parameters and sends the list back to its
 * first page.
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

public class CategoryAdminViewManagementToolbarDisplayContext extends SearchContainerManagementToolbarDisplayContext {

    private static Log _log = LogFactoryUtil.getLog(CategoryAdminViewManagementToolbarDisplayContext.class);

    /**
     * The superclass keeps these arguments and exposes the httpServletRequest,
     * liferayPortletResponse and currentURLObj fields used below.
     */
    public CategoryAdminViewManagementToolbarDisplayContext( HttpServletRequest httpServletRequest, LiferayPortletRequest liferayPortletRequest, LiferayPortletResponse liferayPortletResponse, SearchContainer<?> searchContainer) {
        super(httpServletRequest, liferayPortletRequest, liferayPortletResponse, searchContainer);

    }

    @Override
    public List<DropdownItem> getFilterDropdownItems() {
        // An anonymous DropdownItemList subclass whose single group holds the sort options under
        // the localized order-by label.
        return new DropdownItemList() {{
            addGroup(dropdownGroupItem -> {

                dropdownGroupItem.setDropdownItems(_getOrderByDropdownItems());
                dropdownGroupItem.setLabel(LanguageUtil.get(httpServletRequest, "order-by"));
            });


        }};
    }

     public String getAddButtonURL() {
		ThemeDisplay themeDisplay = (ThemeDisplay) httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);

		// A fresh render URL, so no list filters or paging reach the edit page; backURL passes the
		// current page URL along.
		PortletURL addEntryURL = liferayPortletResponse.createRenderURL();

		addEntryURL.setParameter("jspPage", "/html/ofertaeducativaadmin/categories/edit.jsp");
		addEntryURL.setParameter("tab", OfertaEducativaConstants.TAB_CATEGORIES);
		addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());

		return addEntryURL.toString();
     }

    public String getOrderByCol() {
        // Reads the raw parameter, so a value outside the four offered columns matches no item and
        // none shows as active; with no parameter, the date item is active.
        return ParamUtil.getString(httpServletRequest, "orderByCol", "createDate");
    }

    public String getOrderByType() {
        return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
    }

    public String getSortingURL() {
        PortletURL sortingURL = _getCurrentSortingURL();
        // asc yields a desc link; desc, a missing value or any other text yields asc.
        sortingURL.setParameter("orderByType", Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");
        return sortingURL.toString();
    }

    private List<DropdownItem> _getOrderByDropdownItems() {
        return new DropdownItemList() {
            {
                add(dropdownItem -> {
                    // Each item is active when its column equals the current sort column, and
                    // links to the current URL with orderByCol set and the direction kept. Labels
                    // are language keys, so id stands for the categoryId column and date for
                    // createDate.
                    dropdownItem.setActive("categoryId".equals(getOrderByCol()));
                    dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "categoryId");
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
                    dropdownItem.setActive("order".equals(getOrderByCol()));
                    dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "order");
                    dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "order"));
                });
            }
        };
    }

    @Override
    public List<DropdownItem> getActionDropdownItems() {
        return new DropdownItemList() {{

            ThemeDisplay themeDisplay = (ThemeDisplay) httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
            add(dropdownItem -> {

                // The function name carries the portlet namespace prefix, keeping it apart from
                // same-named functions of other portlets on the page.
                dropdownItem.setHref("javascript:" + liferayPortletResponse.getNamespace() + "deleteEntries();" );
                dropdownItem.setIcon("times-circle");
                dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "delete"));
                dropdownItem.setQuickAction(true);

            });

        }};

    }

    @Override
    public CreationMenu getCreationMenu() {
        // The single primary item reuses getAddButtonURL, so its link is built anew each time the
        // menu is requested.
        return new CreationMenu() {{
            addPrimaryDropdownItem(dropdownItem -> {
                dropdownItem.setHref(getAddButtonURL());
                dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "add"));
            });
        }};
    }

    /**
     * Copies currentURLObj to keep its parameters and sets the page parameter to 0 so a new sort
     * starts at the first page. If copying throws, the warning is logged and a bare render URL
     * with the same reset is returned instead, which loses the other parameters.
     */
    private PortletURL _getCurrentSortingURL() {
        try {
            PortletURL sortingURL = PortletURLUtil.clone(currentURLObj, liferayPortletResponse);
            sortingURL.setParameter(SearchContainer.DEFAULT_CUR_PARAM, "0");
            return sortingURL;
        } catch (Exception exception) {
            if (_log.isWarnEnabled()) {
                _log.warn(exception, exception);
            }
            RenderURL sortingURL = liferayPortletResponse.createRenderURL();
            sortingURL.setParameter(SearchContainer.DEFAULT_CUR_PARAM, "0");
            return sortingURL;
        }
    }

    @Override
    public Boolean isSelectable(){
    	return true;
    }
}
