/*
 * Admin portlet for an educational-offer catalogue. Its action handlers create, update and delete
 * inscriptions, schools, activities, cycles, categories, courses and activity-course links, and
 * serveResource streams inscriptions as a CSV download. Each action reads its form fields with
 * ParamUtil and loads the entity by id through its local service. It then either updates the found
 * entity or builds a new Impl and adds it, and redirects to the escaped backURL when one is given.
 * Remove actions take an array of ids, and the export narrows inscriptions by activity, course and
 * school in that order.
 */
package as.asac.ofertaeducativa.web.portlet;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.ActivityAndCourse;
import as.asac.ofertaeducativa.model.Category;
import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.model.impl.ActivityImpl;
import as.asac.ofertaeducativa.model.impl.CategoryImpl;
import as.asac.ofertaeducativa.model.impl.CourseImpl;
import as.asac.ofertaeducativa.model.impl.CycleImpl;
import as.asac.ofertaeducativa.model.impl.InscriptionImpl;
import as.asac.ofertaeducativa.model.impl.SchoolImpl;
import as.asac.ofertaeducativa.service.ActivityAndCourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
import as.asac.ofertaeducativa.service.CategoryLocalServiceUtil;
import as.asac.ofertaeducativa.service.CourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.CycleLocalServiceUtil;
import as.asac.ofertaeducativa.service.InscriptionLocalServiceUtil;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.ServiceContextFactory;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.DateFormatFactoryUtil;
import com.liferay.portal.kernel.util.ListUtil;
import com.liferay.portal.kernel.servlet.HttpHeaders;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.ProcessAction;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvMapWriter;
import org.supercsv.io.ICsvMapWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * Registered as an OSGi Portlet service that cannot be placed twice on one page, with group-owned
 * preferences and the view and configuration JSPs under /html/ofertaeducativaadmin; only the CSV
 * export is handled as a custom resource.
 */
@Component(property = {
        "com.liferay.portlet.add-default-resource=true",
        "com.liferay.portlet.display-category=category.hidden",
        "com.liferay.portlet.instanceable=false",
        "com.liferay.portlet.preferences-owned-by-group=true",
        "com.liferay.portlet.preferences-unique-per-layout=false",
        "com.liferay.portlet.private-request-attributes=false",
        "com.liferay.portlet.private-session-attributes=false",
        "com.liferay.portlet.render-weight=50",
        "com.liferay.portlet.use-default-template=true",
        "com.liferay.portlet.header-portlet-css=/css/main.scss",
        "javax.portlet.init-param.template-path=/",
        "javax.portlet.init-param.view-template=/html/ofertaeducativaadmin/view.jsp",
        "javax.portlet.name=as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet",
        "javax.portlet.display-name=Oferta educativa",
        "javax.portlet.init-param.config-template=/html/ofertaeducativaadmin/configuration.jsp",
        "javax.portlet.resource-bundle=content.Language",
        "javax.portlet.security-role-ref=power-user,user",
        "javax.portlet.supports.mime-type=text/html"
}, service = Portlet.class)
public class OfertaEducativaAdminPortlet extends MVCPortlet {

    // Per-instance logger, used to record several of the deletions and which export branch was
    // taken.
    private Log _log = LogFactoryUtil.getLog(OfertaEducativaAdminPortlet.class
            .getName());


    // Deletes each inscription whose id appears in the multi-valued inscriptionIds parameter, then
    // returns to backURL.
    @ProcessAction(name = "inscriptionRemoveAction")
    public void inscriptionRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        // An absent parameter yields an empty array, so the loop does nothing and only the
        // redirect step runs.
        long inscriptionIds[] = ParamUtil.getLongValues(actionRequest, "inscriptionIds");
        for(long inscriptionId : inscriptionIds){

            Inscription inscription = InscriptionLocalServiceUtil.fetchInscription(inscriptionId);
            // Ids that no longer match a row are skipped silently, so a stale or repeated id
            // raises no error.
            if(Validator.isNotNull(inscription)) {
                InscriptionLocalServiceUtil.deleteInscription(inscription);
                _log.info("Eliminado inscripcion: " + inscription);
            }
        }
        // The submitted URL goes through the portal's redirect escaping; only a non-empty result
        // is followed, otherwise the request falls through to the portlet's normal render.
        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Creates or overwrites one inscription from the form. Every field is copied from the request,
    // so a field missing from the form is written as 0 or an empty string rather than kept.
    @ProcessAction(name = "inscriptionUpdateAction")
    public void inscriptionUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        ThemeDisplay themeDisplay = (ThemeDisplay)actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        long inscriptionId = ParamUtil.getLong(actionRequest, "inscriptionId");
        // fetchInscription gives null for an unknown or 0 id, in which case a blank
        // InscriptionImpl is filled instead.
        Inscription inscription = InscriptionLocalServiceUtil.fetchInscription(inscriptionId);
        if(Validator.isNull(inscription)){
            inscription = new InscriptionImpl();
        }

        // ParamUtil reads a missing or non-numeric id as 0, so an unset activity, course or school
        // is stored as 0.
        long activityId = ParamUtil.getLong(actionRequest, "activityId");
        long courseId = ParamUtil.getLong(actionRequest, "courseId");
        long schoolId = ParamUtil.getLong(actionRequest, "schoolId");
        String timetable = ParamUtil.getString(actionRequest, "timetable");
        String groups = ParamUtil.getString(actionRequest, "groups");
        int totalStudents= ParamUtil.getInteger(actionRequest, "totalStudents");
        String personResponsible = ParamUtil.getString(actionRequest, "personResponsible");
        String specialNeeds = ParamUtil.getString(actionRequest, "specialNeeds");
        String observations = ParamUtil.getString(actionRequest, "observations");

        inscription.setCourseId(courseId);
        inscription.setActivityId(activityId);
        inscription.setSchoolId(schoolId);
        inscription.setTimetable(timetable);
        inscription.setGroups(groups);
        inscription.setTotalStudents(totalStudents);
        inscription.setPersonResponsible(personResponsible);
        inscription.setSpecialNeeds(specialNeeds);
        inscription.setObservations(observations);

        // The branch keys on the entity's own id rather than the request value: a fetched row goes
        // to update, and a newly built one, whose id is still unset, goes to add.
        if(Validator.isNotNull(inscription.getInscriptionId())) {
            InscriptionLocalServiceUtil.updateInscription(inscription);
        } else{
            // The ServiceContext is built from the action request, so the add call receives
            // request context such as the current user and scope group.
            ServiceContext serviceContext = ServiceContextFactory.getInstance(Inscription.class.getName(), actionRequest);
            InscriptionLocalServiceUtil.addInscription(inscription, serviceContext);
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Deletes the listed schools together with their inscriptions, skipping ids that do not
    // resolve.
    @ProcessAction(name = "schoolRemoveAction")
    public void schoolRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        long schoolIds[] = ParamUtil.getLongValues(actionRequest, "schoolIds");
        for(long schoolId : schoolIds){

            School school = SchoolLocalServiceUtil.fetchSchool(schoolId);
            if(Validator.isNotNull(school)) {
                // The school's inscriptions within its own group are removed before the school row
                // itself, so none is left referring to a deleted school id.
                InscriptionLocalServiceUtil.deleteBySchoolIdAndGroupId(school.getSchoolId(), school.getGroupId());
                _log.info("Eliminado colegio: " + school);
                SchoolLocalServiceUtil.deleteSchool(school);
            }
        }
        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Creates or overwrites a school's type, code and name from the form fields.
    @ProcessAction(name = "schoolUpdateAction")
    public void schoolUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        ThemeDisplay themeDisplay = (ThemeDisplay)actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        long schoolId = ParamUtil.getLong(actionRequest, "schoolId");
        School school = SchoolLocalServiceUtil.fetchSchool(schoolId);
        if(Validator.isNull(school)){
            school = new SchoolImpl();
        }
        String typeCenter = ParamUtil.getString(actionRequest, "typeCenter");
        // codCenter is read as an int; an empty or non-numeric value becomes 0.
        int codCenter = ParamUtil.getInteger(actionRequest, "codCenter");
        String name = ParamUtil.getString(actionRequest, "name");
        school.setTypeCenter(typeCenter);
        school.setCodCenter(codCenter);
        school.setName(name);

        // Here the branch keys on the requested schoolId rather than on the entity: a non-zero id
        // takes the update path, and 0 takes the add path with a ServiceContext.
        if(Validator.isNotNull(schoolId)) {
            SchoolLocalServiceUtil.updateSchool(school);
        } else{
            ServiceContext serviceContext = ServiceContextFactory.getInstance(School.class.getName(), actionRequest);
            SchoolLocalServiceUtil.addSchool(school, serviceContext);
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }
    // Creates or overwrites an activity's name, code and category. As in the school action, the
    // add-or-update choice follows whether the requested activityId is non-zero.
    public void activityUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        ThemeDisplay themeDisplay = (ThemeDisplay)actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        long activityId = ParamUtil.getLong(actionRequest, "activityId");
        Activity activity = ActivityLocalServiceUtil.fetchActivity(activityId);
        if(Validator.isNull(activity)){
            activity = new ActivityImpl();
        }
        String name = ParamUtil.getString(actionRequest, "name");
        int codActivity= ParamUtil.getInteger(actionRequest, "codActivity");
        long categoryId = ParamUtil.getLong(actionRequest, "categoryId");

        activity.setName(name);
        activity.setCodActivity(codActivity);
        activity.setCategoryId(categoryId);

        if(Validator.isNotNull(activityId)) {
            ActivityLocalServiceUtil.updateActivity(activity);
        } else{
            ServiceContext serviceContext = ServiceContextFactory.getInstance(Activity.class.getName(), actionRequest);
            ActivityLocalServiceUtil.addActivity(activity, serviceContext);
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Deletes the listed activities, logging each one before its removal; inscriptions and
    // activity-course links that name the activity are not touched here.
    @ProcessAction(name = "activityRemoveAction")
    public void activityRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        long activityIds[] = ParamUtil.getLongValues(actionRequest, "activityIds");
        for(long activityId : activityIds){

            Activity activity = ActivityLocalServiceUtil.fetchActivity(activityId);
            if(Validator.isNotNull(activity)) {
                _log.info("Eliminado actividad: " + activity);
                ActivityLocalServiceUtil.deleteActivity(activity);
            }
        }
        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }


    // Creates or overwrites a cycle's name, title, display order and visibility flag.
    @ProcessAction(name = "cycleUpdateAction")
    public void cycleUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        ThemeDisplay themeDisplay = (ThemeDisplay)actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        long cycleId = ParamUtil.getLong(actionRequest, "cycleId");
        Cycle cycle = CycleLocalServiceUtil.fetchCycle(cycleId);
        String name = ParamUtil.getString(actionRequest, "name");
        String title= ParamUtil.getString(actionRequest, "title");
        int order = ParamUtil.getInteger(actionRequest, "order");
        boolean visible = ParamUtil.getBoolean(actionRequest, "visible");
        Date now = new Date();
        // On update the audit fields are set here: modifiedDate to the time of this request, and
        // userId and userName from the current user's id and screen name.
        if(Validator.isNotNull(cycle)){
            cycle.setName(name);
            cycle.setTitle(title);
            cycle.setOrder(order);
            cycle.setVisible(visible);
            cycle.setModifiedDate(now);
            cycle.setUserId(themeDisplay.getUserId());
            cycle.setUserName(themeDisplay.getUser().getScreenName());
            CycleLocalServiceUtil.updateCycle(cycle);

        }else {
            // On add only the four form fields are set; everything else is left to addCycle and
            // the ServiceContext built from the request.
            cycle= new CycleImpl();
            cycle.setName(name);
            cycle.setTitle(title);
            cycle.setOrder(order);
            cycle.setVisible(visible);
            ServiceContext serviceContext = ServiceContextFactory.getInstance(Cycle.class.getName(), actionRequest);
            CycleLocalServiceUtil.addCycle(cycle, serviceContext);
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Deletes the listed cycles one by one; courses that refer to a cycle through cycleId are not
    // changed here.
    public void cycleRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        long cycleIds[] = ParamUtil.getLongValues(actionRequest, "cycleIds");
        for(long cycleId : cycleIds){

            Cycle cycle = CycleLocalServiceUtil.fetchCycle(cycleId);
            if(Validator.isNotNull(cycle)) {
                _log.info("Eliminado ciclo: " + cycle);
                CycleLocalServiceUtil.deleteCycle(cycle);
            }
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Creates or overwrites a category's name and order. It follows the same split as the cycle
    // action: in-place update with audit fields, or a new CategoryImpl added with a
    // ServiceContext.
    @ProcessAction(name = "categoryUpdateAction")
    public void categoryUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        ThemeDisplay themeDisplay = (ThemeDisplay)actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        long categoryId = ParamUtil.getLong(actionRequest, "categoryId");
        Category category = CategoryLocalServiceUtil.fetchCategory(categoryId);
        String name = ParamUtil.getString(actionRequest, "name");
        int order = ParamUtil.getInteger(actionRequest, "order");
        Date now = new Date();
        if(Validator.isNotNull(category)){
            category.setName(name);
            category.setOrder(order);
            category.setModifiedDate(now);
            category.setUserId(themeDisplay.getUserId());
            category.setUserName(themeDisplay.getUser().getScreenName());
            CategoryLocalServiceUtil.updateCategory(category);

        }else {
            ServiceContext serviceContext = ServiceContextFactory.getInstance(Category.class.getName(), actionRequest);
            category= new CategoryImpl();
            category.setName(name);
            category.setOrder(order);
            CategoryLocalServiceUtil.addCategory(category, serviceContext);
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    @ProcessAction(name = "categoryRemoveAction")
    public void categoryRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        // Deletes the listed categories, skipping ids that do not resolve; unlike the school,
        // activity and cycle removals, nothing is logged.
        long categoryIds[] = ParamUtil.getLongValues(actionRequest, "categoryIds");
        for(long categoryId : categoryIds){

            Category category = CategoryLocalServiceUtil.fetchCategory(categoryId);
            if(Validator.isNotNull(category)) {
                CategoryLocalServiceUtil.deleteCategory(category);
            }
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Creates or overwrites a course's recipient label and its cycleId. Updates set modifiedDate
    // and the current user's id and screen name, as for cycles and categories.
    public void courseUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        ThemeDisplay themeDisplay = (ThemeDisplay)actionRequest.getAttribute(WebKeys.THEME_DISPLAY);
        long courseId=ParamUtil.getLong(actionRequest, "courseId");
        Course course= CourseLocalServiceUtil.fetchCourse(courseId);
        String recipientCourse=ParamUtil.getString(actionRequest,"recipientCourse");
        long cycleId=ParamUtil.getLong(actionRequest,"cycleId");
        Date now=new Date();
        // A fetched course is changed in place; otherwise a new CourseImpl carries only the two
        // form values into addCourse.
        if (Validator.isNotNull(course)) {
            course.setRecipientCourse(recipientCourse);
            course.setCycleId(cycleId);
            course.setModifiedDate(now);
            course.setUserId(themeDisplay.getUserId());
            course.setUserName(themeDisplay.getUser().getScreenName());
            CourseLocalServiceUtil.updateCourse(course);
        }else {
            ServiceContext serviceContext = ServiceContextFactory.getInstance(Course.class.getName(), actionRequest);
            course = new CourseImpl();
            course.setRecipientCourse(recipientCourse);
            course.setCycleId(cycleId);
            CourseLocalServiceUtil.addCourse(course, serviceContext);
        }
        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Deletes the listed courses, skipping ids that do not resolve; activity-course links that
    // name the course are not touched here.
    public void courseRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        long courseIds[] = ParamUtil.getLongValues(actionRequest, "courseIds");
        for(long courseId : courseIds){

            Course course = CourseLocalServiceUtil.fetchCourse(courseId);
            if(Validator.isNotNull(course)) {
                CourseLocalServiceUtil.deleteCourse(course);
            }
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Removes activity-course links given in the activityandcourseIds parameter.
    @ProcessAction(name = "activityAndCourseRemoveAction")
    public void activityAndCourseRemoveAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {
        long activityandcourseIds[] = ParamUtil.getLongValues(actionRequest, "activityandcourseIds");
        for(long activityandcourseId : activityandcourseIds){

            // Unlike the other remove actions there is no fetch-and-check, so each id goes
            // straight to the service's delete by primary key.
            ActivityAndCourseLocalServiceUtil.deleteActivityAndCourse(activityandcourseId);
        }
        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Creates or overwrites a link between an activity and a course, together with its integer
    // recipient value.
    @ProcessAction(name = "activityAndCourseUpdateAction")
    public void activityAndCourseUpdateAction(ActionRequest actionRequest, ActionResponse actionResponse)
            throws PortalException, SystemException, IOException {

        long activityandcourseId = ParamUtil.getLong(actionRequest, "activityandcourseId");
        ActivityAndCourse activityAndCourse = ActivityAndCourseLocalServiceUtil.fetchActivityAndCourse(activityandcourseId);
        long activityId = ParamUtil.getLong(actionRequest, "activityId");
        long courseId = ParamUtil.getLong(actionRequest, "courseId");
        int recipient = ParamUtil.getInteger(actionRequest, "recipient");

        // An unknown id creates the link through addActivityAndCourse with the three raw values
        // and no ServiceContext. An existing link is changed in place and saved with a
        // ServiceContext from the request. Both branches replace the local variable with the
        // entity the service returns.
        if(Validator.isNull(activityAndCourse)) {
            activityAndCourse = ActivityAndCourseLocalServiceUtil.addActivityAndCourse(activityId, courseId, recipient);
        } else {
            activityAndCourse.setActivityId(activityId);
            activityAndCourse.setCourseId(courseId);
            activityAndCourse.setRecipient(recipient);
            ServiceContext serviceContext = ServiceContextFactory.getInstance(ActivityAndCourse.class.getName(), actionRequest);
            activityAndCourse = ActivityAndCourseLocalServiceUtil.updateActivityAndCourse(activityAndCourse, serviceContext);
        }

        String backURL = PortalUtil.escapeRedirect(ParamUtil.getString(actionRequest, "backURL"));
        if (Validator.isNotNull(backURL)) {
            actionResponse.sendRedirect(backURL);
        }
    }

    // Serves the exportInscriptions resource as a CSV attachment and passes every other resource
    // id to MVCPortlet.
    @Override
    public void serveResource(ResourceRequest resourceRequest,
                              ResourceResponse resourceResponse) throws IOException,
            PortletException {
        _log.info("ServeResource");
        ThemeDisplay themeDisplay = (ThemeDisplay)resourceRequest.getAttribute(WebKeys.THEME_DISPLAY);
        String resourceId = resourceRequest.getResourceID();

        // The resource id is matched without regard to case.
        if( resourceId.equalsIgnoreCase("exportInscriptions")){
            _log.info("export");
            String fileName="export";
            String extension="csv";
            // Starts empty so the list is always assigned. Each filter id reads as 0 when absent,
            // and 0 means that filter is not applied.
            List<Inscription> inscriptions = Collections.emptyList();
            long activityId = ParamUtil.getLong(resourceRequest, "activityId");
            long courseId = ParamUtil.getLong(resourceRequest, "courseId");
            long schoolId = ParamUtil.getLong(resourceRequest, "schoolId");
            // Filters stack in the order activity, course, school: the first non-zero id loads
            // from the service, and later ones filter that list in memory. For example, activityId
            // 5, courseId 0 and schoolId 9 load activity 5's inscriptions, keep those with
            // schoolId 9, and name the file export-activity-5-school-9.csv.
            if(Validator.isNotNull(activityId)){
                _log.info("Exportando por activityId: " + activityId );
                inscriptions = InscriptionLocalServiceUtil.getByActivityId(activityId);
                fileName+="-activity-"+activityId;
            }
            if(Validator.isNotNull(courseId)){
                _log.info("Exportando por courseId: " + courseId);
                // With an activity too, the activity's inscriptions are narrowed to the course
                inscriptions = Validator.isNotNull(activityId) ?
                        ListUtil.filter(inscriptions, inscription -> inscription.getCourseId() == courseId) :
                        InscriptionLocalServiceUtil.getByCourseId(courseId);
                fileName+="-course-"+courseId;
            }
            // Only the school-only lookup and the export-all lookup pass the scope group id; the
            // activity and course lookups take none. Start and end of -1 request the full range,
            // and the null comparator leaves the service's default order.
            if(Validator.isNotNull(schoolId)){
                _log.info("Exportando por schoolId: " + schoolId);
                inscriptions = Validator.isNotNull(activityId) || Validator.isNotNull(courseId) ?
                        ListUtil.filter(inscriptions, inscription -> inscription.getSchoolId() == schoolId) :
                        InscriptionLocalServiceUtil.getBySchoolIdAndGroupId(schoolId, themeDisplay.getScopeGroupId(), -1, -1, null);
                fileName+="-school-"+schoolId;
            }
            // With all three ids at 0, every inscription of the current scope group is exported
            // and the file name stays export.csv.
            if( Validator.isNull(activityId) && Validator.isNull(courseId) && Validator.isNull(schoolId)) {
                _log.info("Exportando todo");
                inscriptions = InscriptionLocalServiceUtil.getByGroupId(themeDisplay.getScopeGroupId(), -1, -1, null);
            }

            // Creation dates are rendered as day/month/year with hours and minutes, in the current
            // user's locale and time zone.
            DateFormat df = DateFormatFactoryUtil.getSimpleDateFormat("dd/MM/yyyy HH:mm", themeDisplay.getLocale(), themeDisplay.getTimeZone());

            // The header serves both as the first CSV row and as the key list: each row map is
            // keyed by these strings, and CsvMapWriter emits columns in this order. Renaming or
            // reordering an entry must stay in step with the map puts below and with the
            // processors array.
            String[] header = {"CodActividad","Actividad","Destinatario","CursoDestinatario","Ciclo","CodCentro","Centro","fechaSolicitud","Grupos","Nºalumnos","Responsable","ObservacionesColegio"};
            List<Map<String, Object>> entries = new ArrayList<>();
            // All rows are built in memory before anything is written to the response.
            for(Inscription inscription : inscriptions){
                Map<String, Object> map = new HashMap<>();
                map.put(header[0], inscription.getCodActividad());
                map.put(header[1], inscription.getActividad());
                map.put(header[2], inscription.getDestinatario());
                map.put(header[3], inscription.getCursoDestinatario());
                map.put(header[4], inscription.getCiclo());
                map.put(header[5], inscription.getCodCentro());
                map.put(header[6], inscription.getCentro());
                map.put(header[7], df.format(inscription.getCreateDate()));
                map.put(header[8], inscription.getGroups());
                map.put(header[9], inscription.getTotalStudents());
                map.put(header[10], inscription.getPersonResponsible());
                map.put(header[11], inscription.getObservacionesColegio());
                entries.add(map);
            }

            fileName = fileName + "." + extension;
            resourceResponse.setContentType("text/csv");
            // The file name is built only from fixed words, hyphens and the numeric ids, so it
            // needs no quoting in the Content-Disposition header.
            resourceResponse.addProperty(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + fileName);
            // Lets the browser reuse the download for up to an hour before checking again.
            resourceResponse.addProperty(HttpHeaders.CACHE_CONTROL, "max-age=3600, must-revalidate");
            // The encoding is set before getWriter is called, which the portlet API requires for
            // UTF-8 to apply to the writer.
            resourceResponse.setCharacterEncoding("UTF-8");
            PrintWriter pw = resourceResponse.getWriter();
            ICsvMapWriter mapWriter = new CsvMapWriter(pw, CsvPreference.STANDARD_PREFERENCE);
            // One NotNull processor per column. Any null cell value makes the write throw a Super
            // CSV constraint exception, and by then the header and earlier rows are already in the
            // writer.
            CellProcessor[] processors = new CellProcessor[]{
                    new NotNull(), new NotNull(), new NotNull(), new NotNull(), new NotNull(), new NotNull(), new NotNull(),new NotNull(), new NotNull(), new NotNull(), new NotNull(), new NotNull()
            };
            try {
                mapWriter.writeHeader(header);
                for (Map<String, Object> entry : entries) {
                    mapWriter.write(entry, header, processors);
                }
            } finally {
                // Runs even when a write throws; closing the map writer flushes it and also closes
                // the response's PrintWriter beneath it.
                mapWriter.close();
            }
        }else{
            // Resource ids other than exportInscriptions get MVCPortlet's default resource
            // handling.
            super.serveResource(resourceRequest, resourceResponse);
        }
    }
}
