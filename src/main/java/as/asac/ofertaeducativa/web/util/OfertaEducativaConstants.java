/*
 * Holds the shared string keys for the two portlets. These are the portlet IDs, the tab names, the
 * action and resource names, and the JSP paths that views render. Each admin entity has a remove
 * action name, an update action name, an edit JSP and a list JSP. The entities are school, course,
 * cycle, category, activity, inscription and the combined activity-and-course. Callers compare
 * these keys by exact string value, so editing a value changes the key itself, not only the
 * constant.
 */
package as.asac.ofertaeducativa.web.util;

public class OfertaEducativaConstants {

	/**
	 * Both IDs follow one pattern: the package name with its dots turned into underscores, then
	 * the portlet class name.
	 */
	public static final String OFERTAEDUCATIVAADMIN_PORTLET_ID = "as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet";
	public static final String OFERTAEDUCATIVAWEB_PORTLET_ID = "as_asac_ofertaeducativa_web_OfertaEducativaWebPortlet";

	/**
	 * Tab keys are lowercase entity names, and the combined activities-and-courses key joins its
	 * words with no separator.
	 */
	public static String TAB_ACTIVITIES = "activities";
	public static String TAB_COURSES = "courses";
	public static String TAB_CYCLES = "cycles";
	public static String TAB_SCHOOLS = "schools";
	public static String TAB_INSCRIPTIONS = "inscriptions";
	public static String TAB_CATEGORIES = "categories";
	public static String TAB_ACTIVITIES_AND_COURSES = "activitiesandcourses";

	/**
	 * The add value begins with "activities" but the remove value begins with the singular
	 * "activity", so code should refer to these constants rather than retype the strings.
	 */
	public static final String ACTIVITIES_INSCRIPTION_ADD_ACTION = "activitiesInscriptionAddAction";
	public static final String ACTIVITIES_INSCRIPTION_REMOVE_ACTION = "activityInscriptionRemoveAction";

	/**
	 * These three paths sit under /html/ofertaeducativa, outside the ofertaeducativaadmin folder
	 * used by the edit and list pages further down.
	 */
	public static final String ACTIVITIES_FORM_JSP = "/html/ofertaeducativa/form.jsp";
	public static final String ACTIVITIES_CYCLES_JSP = "/html/ofertaeducativa/cycles.jsp";
	public static final String ACTIVITIES_INSCRIPTIONS_JSP = "/html/ofertaeducativa/inscriptions.jsp";
	
	/**
	 * Each entity's action names are its camel-case name followed by RemoveAction or UpdateAction,
	 * for example courseRemoveAction and courseUpdateAction.
	 */
	public static final String COURSE_REMOVE_ACTION      = "courseRemoveAction";
	public static final String COURSE_UPDATE_ACTION      = "courseUpdateAction";
	
	public static final String CYCLE_REMOVE_ACTION		 = "cycleRemoveAction";
	public static final String CYCLE_UPDATE_ACTION		 = "cycleUpdateAction";
	
	public static final String ACTIVITY_REMOVE_ACTION	 = "activityRemoveAction";
	public static final String ACTIVITY_UPDATE_ACTION	 = "activityUpdateAction";
	
	public static final String INSCRIPTION_REMOVE_ACTION = "inscriptionRemoveAction";
	public static final String INSCRIPTION_UPDATE_ACTION = "inscriptionUpdateAction";
	
	public static final String SCHOOL_REMOVE_ACTION 	 = "schoolRemoveAction";
	public static final String SCHOOL_UPDATE_ACTION 	 = "schoolUpdateAction";
	
	public static final String CATEGORY_REMOVE_ACTION 	 = "categoryRemoveAction";
	public static final String CATEGORY_UPDATE_ACTION 	 = "categoryUpdateAction";
	
	public static final String ACTIVITY_AND_COURSE_REMOVE_ACTION 	 = "activityAndCourseRemoveAction";
	public static final String ACTIVITY_AND_COURSE_UPDATE_ACTION 	 = "activityAndCourseUpdateAction";

	/**
	 * These are the same paths as the JSP_EDIT_ and JSP_LIST_ constants in PathUtil, so a moved or
	 * renamed JSP has to be changed in both classes.
	 */
	public static final String ACTIVITIES_EDIT_JSP = "/html/ofertaeducativaadmin/activities/edit.jsp";
	public static final String ACTIVITIES_LIST_JSP = "/html/ofertaeducativaadmin/activities/list.jsp";
	public static final String COURSES_EDIT_JSP = "/html/ofertaeducativaadmin/courses/edit.jsp";
	public static final String COURSES_LIST_JSP = "/html/ofertaeducativaadmin/courses/list.jsp";
	public static final String CYCLES_EDIT_JSP = "/html/ofertaeducativaadmin/cycles/edit.jsp";
	public static final String CYCLES_LIST_JSP = "/html/ofertaeducativaadmin/cycles/list.jsp";
	public static final String INSCRIPTIONS_EDIT_JSP = "/html/ofertaeducativaadmin/inscriptions/edit.jsp";
	public static final String INSCRIPTIONS_LIST_JSP = "/html/ofertaeducativaadmin/inscriptions/list.jsp";
	public static final String SCHOOLS_EDIT_JSP = "/html/ofertaeducativaadmin/schools/edit.jsp";
	public static final String SCHOOLS_LIST_JSP = "/html/ofertaeducativaadmin/schools/list.jsp";
	public static final String CATEGORIES_EDIT_JSP = "/html/ofertaeducativaadmin/categories/edit.jsp";
	public static final String CATEGORIES_LIST_JSP = "/html/ofertaeducativaadmin/categories/list.jsp";
	public static final String ACTIVITY_AND_COURSE_EDIT_JSP = "/html/ofertaeducativaadmin/activityandcourse/edit.jsp";
	public static final String ACTIVITY_AND_COURSE_LIST_JSP = "/html/ofertaeducativaadmin/activityandcourse/list.jsp";
	
	/**
	 * Names the resource request that exports inscriptions, kept separate from the action names
	 * above.
	 */
	public static final String RESOURCE_EXPORT_INSCRIPTIONS = "exportInscriptions";

}
