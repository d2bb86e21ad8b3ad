/*
 * Drives the management toolbar of the activities-and-courses admin list: one sort option, a
 * sort-direction toggle, a bulk delete action and a link to the edit page. Sort state comes only
 * from the orderByCol and orderByType request parameters. Every sorting link starts from a copy of
 * the current URL made by _getCurrentSortingURL, so the page's other parameters carry over while
 * paging restarts at the first page.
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

public class ActivityAndCourseAdminViewManagementToolbarDisplayContext extends SearchContainerManagementToolbarDisplayContext {

    private static Log _log = LogFactoryUtil.getLog(ActivityAndCourseAdminViewManagementToolbarDisplayContext.class);

    /**
     * The superclass keeps these arguments and exposes the httpServletRequest,
     * liferayPortletResponse and currentURLObj fields that the methods below read.
     */
    public ActivityAndCourseAdminViewManagementToolbarDisplayContext( HttpServletRequest httpServletRequest, LiferayPortletRequest liferayPortletRequest, LiferayPortletResponse liferayPortletResponse, SearchContainer<?> searchContainer) {
        super(httpServletRequest, liferayPortletRequest, liferayPortletResponse, searchContainer);

    }

    @Override
    public List<DropdownItem> getFilterDropdownItems() {
        // Double-brace initialization builds an anonymous DropdownItemList subclass whose single
        // group nests the sort options under the localized order-by label.
        return new DropdownItemList() {{
            addGroup(dropdownGroupItem -> {

                dropdownGroupItem.setDropdownItems(_getOrderByDropdownItems());
                dropdownGroupItem.setLabel(LanguageUtil.get(httpServletRequest, "order-by"));
            });


        }};
    }

     public String getAddButtonURL() {
		ThemeDisplay themeDisplay = (ThemeDisplay) httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);

		// A fresh render URL rather than a copy of the current one, so no list filters or paging
		// go to the edit page; backURL carries the current page URL along.
		PortletURL addEntryURL = liferayPortletResponse.createRenderURL();

		addEntryURL.setParameter("jspPage", "/html/ofertaeducativaadmin/activityandcourse/edit.jsp");
		addEntryURL.setParameter("tab", OfertaEducativaConstants.TAB_ACTIVITIES_AND_COURSES);
		addEntryURL.setParameter("backURL", themeDisplay.getURLCurrent());

		return addEntryURL.toString();
     }

    public String getOrderByCol() {
        // Falls back to recipient when the parameter is absent, and recipient is also the only
        // sort option, so that item shows as active by default.
        return ParamUtil.getString(httpServletRequest, "orderByCol", "recipient");
    }

    public String getOrderByType() {
        return ParamUtil.getString(httpServletRequest, "orderByType", "desc");
    }

    public String getSortingURL() {
        PortletURL sortingURL = _getCurrentSortingURL();
        // Points to the opposite direction: asc yields desc, while desc, a missing value or any
        // other text yields asc.
        sortingURL.setParameter("orderByType", Objects.equals(getOrderByType(), "asc") ? "desc" : "asc");
        return sortingURL.toString();
    }

    private List<DropdownItem> _getOrderByDropdownItems() {
        return new DropdownItemList() {
            {
                add(dropdownItem -> {
                    dropdownItem.setActive("recipient".equals(getOrderByCol()));
                    // Copies the current URL and sets orderByCol=recipient on it, leaving
                    // orderByType as it already is.
                    dropdownItem.setHref(_getCurrentSortingURL(), "orderByCol", "recipient");
                    dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "recipient"));
                });

            }
        };
    }

    @Override
    public List<DropdownItem> getActionDropdownItems() {
        return new DropdownItemList() {{

            ThemeDisplay themeDisplay = (ThemeDisplay) httpServletRequest.getAttribute(WebKeys.THEME_DISPLAY);
            add(dropdownItem -> {

                // The link calls a client-side function whose name carries the portlet namespace
                // prefix, which keeps it apart from same-named functions of other portlets on the
                // page.
                dropdownItem.setHref("javascript:" + liferayPortletResponse.getNamespace() + "deleteEntries();" );
                dropdownItem.setIcon("times-circle");
                dropdownItem.setLabel(LanguageUtil.get(httpServletRequest, "delete"));
                dropdownItem.setQuickAction(true);

            });

        }};

    }

    /**
     * Copies currentURLObj so existing parameters survive, then sets the page parameter to 0 so a
     * new sort starts at the first page. If copying throws, the warning is logged and a bare
     * render URL with the same reset is returned, which drops the other parameters.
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
