/*
 * Lists the JSP paths for the admin portlet's views: one shared header, then a list page, an edit
 * page and an entry-actions page for each of seven entities. All paths sit under
 * /html/ofertaeducativaadmin, and each entity has its own folder there. The list and edit values
 * repeat the matching paths in OfertaEducativaConstants, so the two classes have to change
 * together.
 */
package as.asac.ofertaeducativa.web.util;

public class PathUtil {
	
	/**
	 * The header lives at the admin root rather than inside any entity folder.
	 */
	public static final String JSP_HEADER = "/html/ofertaeducativaadmin/header.jsp";
		
	/**
	 * Each list path is the entity folder followed by list.jsp; the activity-and-course folder is
	 * named activityandcourse.
	 */
	public static final String JSP_LIST_SCHOOL = "/html/ofertaeducativaadmin/schools/list.jsp";
	public static final String JSP_LIST_COURSE = "/html/ofertaeducativaadmin/courses/list.jsp";
	public static final String JSP_LIST_CYCLE = "/html/ofertaeducativaadmin/cycles/list.jsp";
	public static final String JSP_LIST_CATEGORY = "/html/ofertaeducativaadmin/categories/list.jsp";
	public static final String JSP_LIST_ACTIVITY_AND_COURSE = "/html/ofertaeducativaadmin/activityandcourse/list.jsp";
	public static final String JSP_LIST_ACTIVITY = "/html/ofertaeducativaadmin/activities/list.jsp";
	public static final String JSP_LIST_INSCRIPTION = "/html/ofertaeducativaadmin/inscriptions/list.jsp";
	
	/**
	 * Each edit path sits in the same entity folder as its list path, with the file named
	 * edit.jsp.
	 */
	public static final String JSP_EDIT_SCHOOL = "/html/ofertaeducativaadmin/schools/edit.jsp";
	public static final String JSP_EDIT_COURSE = "/html/ofertaeducativaadmin/courses/edit.jsp";
	public static final String JSP_EDIT_CYCLE = "/html/ofertaeducativaadmin/cycles/edit.jsp";
	public static final String JSP_EDIT_CATEGORY = "/html/ofertaeducativaadmin/categories/edit.jsp";
	public static final String JSP_EDIT_ACTIVITY_AND_COURSE = "/html/ofertaeducativaadmin/activityandcourse/edit.jsp";
	public static final String JSP_EDIT_ACTIVITY = "/html/ofertaeducativaadmin/activities/edit.jsp";
	public static final String JSP_EDIT_INSCRIPTION = "/html/ofertaeducativaadmin/inscriptions/edit.jsp";
	
	/**
	 * Each entry-actions page is at the entity folder plus actions/entry-actions.jsp. Renaming an
	 * entity folder means updating its list, edit and entry-actions paths together.
	 */
	public static final String JSP_EDIT_ACTION_SCHOOL = "/html/ofertaeducativaadmin/schools/actions/entry-actions.jsp";
	public static final String JSP_EDIT_ACTION_COURSE = "/html/ofertaeducativaadmin/courses/actions/entry-actions.jsp";
	public static final String JSP_EDIT_ACTION_CYCLE = "/html/ofertaeducativaadmin/cycles/actions/entry-actions.jsp";
	public static final String JSP_EDIT_ACTION_CATEGORY = "/html/ofertaeducativaadmin/categories/actions/entry-actions.jsp";
	public static final String JSP_EDIT_ACTION_ACTIVITY_AND_COURSE = "/html/ofertaeducativaadmin/activityandcourse/actions/entry-actions.jsp";
	public static final String JSP_EDIT_ACTION_ACTIVITY = "/html/ofertaeducativaadmin/activities/actions/entry-actions.jsp";
	public static final String JSP_EDIT_ACTION_INSCRIPTION = "/html/ofertaeducativaadmin/inscriptions/actions/entry-actions.jsp";
	
}
