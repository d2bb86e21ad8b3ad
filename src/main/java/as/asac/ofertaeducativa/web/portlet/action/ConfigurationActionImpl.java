/*
 * Imports semicolon-separated CSV text from the admin portlet's configuration form into
 * activities, courses and schools for the current scope group, then lets the default action store
 * the preferences. processAction runs the three loaders in a fixed order, activities first,
 * because the course loader links each course to an activity looked up by its code. Each loader
 * can first delete the group's existing rows. It then matches rows by a key (activity code, cycle
 * plus recipient course, centre code), adding what is missing and creating categories and cycles
 * as needed.
 */
package as.asac.ofertaeducativa.web.portlet.action;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.Category;
import as.asac.ofertaeducativa.model.Course;
import as.asac.ofertaeducativa.model.Cycle;
import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.model.impl.ActivityImpl;
import as.asac.ofertaeducativa.model.impl.CategoryImpl;
import as.asac.ofertaeducativa.model.impl.CourseImpl;
import as.asac.ofertaeducativa.model.impl.CycleImpl;
import as.asac.ofertaeducativa.model.impl.SchoolImpl;
import as.asac.ofertaeducativa.service.ActivityAndCourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
import as.asac.ofertaeducativa.service.CategoryLocalServiceUtil;
import as.asac.ofertaeducativa.service.CourseLocalServiceUtil;
import as.asac.ofertaeducativa.service.CycleLocalServiceUtil;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;

import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.ServiceContextFactory;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.Validator;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;

import org.osgi.service.component.annotations.Component;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvMapReader;
import org.supercsv.io.ICsvMapReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Bound to the admin portlet's name, so it handles that portlet's configuration submissions.
 */
@Component(
	immediate = true, property = "javax.portlet.name=as_asac_ofertaeducativa_web_OfertaEducativaAdminPortlet",
	service = ConfigurationAction.class
)
public class ConfigurationActionImpl extends DefaultConfigurationAction {
	
	private static Log _log = LogFactoryUtil.getLog(ConfigurationActionImpl.class);

	@Override
	public void processAction(
			PortletConfig portletConfig, ActionRequest actionRequest,
			ActionResponse actionResponse)
		throws Exception {
		
		
		// Each loader gets its own service context, named for its entity. All three take the scope
		// group from the same request.
		ServiceContext activityServiceContext = ServiceContextFactory.getInstance(Activity.class.getName(),actionRequest);
		
		String activitiesParam = ParamUtil.getString(actionRequest,"activities");
		
		boolean removePreviousActivities = ParamUtil.getBoolean(actionRequest,"removePreviousActivities");
		
		_log.info("activitiesParam: "+activitiesParam);
		
		// An empty CSV field skips the whole loader, including its delete. Ticking
		// removePreviousActivities without pasting CSV therefore deletes nothing.
		if(Validator.isNotNull(activitiesParam)) 
			loadActivities(activitiesParam,removePreviousActivities,activityServiceContext);


		ServiceContext courseServiceContext = ServiceContextFactory.getInstance(Course.class.getName(),actionRequest);
		
		String ActivitiesAndReceiversParam = ParamUtil.getString(actionRequest,"ActivitiesAndReceivers");
		
		boolean removePreviousActivitiesAndReceivers = ParamUtil.getBoolean(actionRequest,"removePreviousActivitiesAndReceivers");
		
		_log.info("ActivitiesAndReceiversParam: "+ActivitiesAndReceiversParam);
		
		if(Validator.isNotNull(ActivitiesAndReceiversParam)) 
			loadCourses(ActivitiesAndReceiversParam,removePreviousActivitiesAndReceivers,courseServiceContext);

		
		ServiceContext schoolServiceContext = ServiceContextFactory.getInstance(School.class.getName(),actionRequest);
		
		String schoolsParam = ParamUtil.getString(actionRequest,"schools");
		
		boolean removePreviousSchools = ParamUtil.getBoolean(actionRequest,"removePreviousSchools");
		
		_log.info("schoolsParam: "+schoolsParam);
		
		if(Validator.isNotNull(schoolsParam)) 
			loadSchools(schoolsParam,removePreviousSchools,schoolServiceContext);
		
		
		// Runs last, so preferences are stored only after all loads succeed. An exception from a
		// loader propagates and skips this call.
		super.processAction(portletConfig, actionRequest, actionResponse);
	}

	/**
	 * Creates or updates activities keyed by CodActividad within the scope group, attaching each
	 * to a category named by TipoActividad.
	 */
	void loadActivities(String activitiesCsv,boolean removePrevious,ServiceContext activityServiceContext) throws IOException, SystemException {

		// The delete happens before any row is parsed, so a CSV that fails midway leaves the group
		// with only the rows read so far.
		if(removePrevious) 
			ActivityLocalServiceUtil.deleteByGroupId(activityServiceContext.getScopeGroupId());
		
		//Actividad,CodActividad,TipoActividad

		ICsvMapReader mapReader = new CsvMapReader(new StringReader(activitiesCsv),
				CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);

		// read the header
		String[] header = mapReader.getHeader(true);

		// The header row's names become the map keys, so the columns must be titled exactly
		// Actividad, CodActividad and TipoActividad. The processor array has to line up with the
		// columns: four when there is an extra column, three otherwise.
		CellProcessor[] processors;

		// an optional fourth column may be present
		if(header.length == 4) {
			processors = new CellProcessor[] {
					new NotNull(), // Actividad
					new NotNull(), // CodActividad
					new NotNull(), // TipoActividad
					new Optional()
			};

		}else {
			processors = new CellProcessor[] {
					new NotNull(), // Actividad
					new NotNull(), // CodActividad
					new NotNull() // TipoActividad
			};
		}
		
		_log.info("mapReader header: "+header.length);
		
		Map<String, Object> rowMap;
		// read returns null at the end of the text, which ends the loop.
		while ((rowMap = mapReader.read(header, processors)) != null) {
			System.out.println(
					String.format("lineNo=%s, rowNo=%s, rowMap=%s", mapReader.getLineNumber(),
							mapReader.getRowNumber(), rowMap));
			
			String name = GetterUtil.getString(rowMap.get("Actividad"));
			// GetterUtil turns a non-numeric code into 0.
			int codActivity = GetterUtil.getInteger(rowMap.get("CodActividad"));
			String tipoActividad = GetterUtil.getString(rowMap.get("TipoActividad"));

			Category category = null;
			// With a blank type, category stays null, and an existing activity keeps its previous
			// category id.
			if(Validator.isNotNull(tipoActividad)) {
				// en caso de que exista categoria y no exista con ese nombre crear
				category = CategoryLocalServiceUtil.getByNameAndGroupId(tipoActividad,activityServiceContext.getScopeGroupId());

				// A type name not yet known in the group creates a category with order 0. Later
				// rows with the same type reuse it.
				if(Validator.isNull(category)) {
					category = new CategoryImpl();
					category.setName(tipoActividad);
					category.setOrder(0);

					category = CategoryLocalServiceUtil.addCategory(category, activityServiceContext);
				}
			}
			
			// A code already present in the group is updated in place. For example, importing code
			// 7 again renames activity 7 rather than adding a second one.
			Activity activity = ActivityLocalServiceUtil.getByCodActivityAndGroupId(codActivity,activityServiceContext.getScopeGroupId());

			if(Validator.isNull(activity)) 
				activity = new ActivityImpl();
			
			
			activity.setName(name);
			activity.setCodActivity(codActivity);
			
			if(Validator.isNotNull(category))
				activity.setCategoryId(category.getCategoryId());

			// Validator.isNull on a long is true only for zero. An activity not found above is
			// added; a loaded one is updated.
			if(Validator.isNull(activity.getActivityId())) 
				ActivityLocalServiceUtil.addActivity(activity, activityServiceContext);
			else 
				ActivityLocalServiceUtil.updateActivity(activity, activityServiceContext);

			_log.info(activity);
		}

		mapReader.close();



	}
	
	/**
	 * For each row, creates or reuses a cycle and one course per recipient course, then links each
	 * course to the activity with the row's code.
	 */
	void loadCourses(String coursesCsv,boolean removePrevious,ServiceContext courseServiceContext) throws IOException, SystemException {
		
		if(removePrevious) 
			CourseLocalServiceUtil.deleteByGroupId(courseServiceContext.getScopeGroupId());

		///CursoAcademico,CodActividad,Actividad,Destinatario,CursoDestinatario,Ciclo

		CellProcessor[] processors = new CellProcessor[] {
				new NotNull(), // CursoAcademico
				new Optional(), // CodActividad
				new NotNull(), // Actividad
				new Optional(), // Destinatario
				new NotNull(), // CursoDestinatario
				new NotNull() // Ciclo
		};
		
		// Processors follow column position: CodActividad and Destinatario may be blank, and the
		// others must be present.
		ICsvMapReader mapReader = new CsvMapReader(new StringReader(coursesCsv),
				CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);

		String[] header = mapReader.getHeader(true);

		Map<String, Object> rowMap;
		while ((rowMap = mapReader.read(header, processors)) != null) {
			System.out.println(
					String.format("lineNo=%s, rowNo=%s, rowMap=%s", mapReader.getLineNumber(),
							mapReader.getRowNumber(), rowMap));
			
			String cursoAcademico = GetterUtil.getString(rowMap.get("CursoAcademico"));
			int codActivity = GetterUtil.getInteger(rowMap.get("CodActividad"));
			String activityName = GetterUtil.getString(rowMap.get("Actividad"));
			// A blank recipient becomes 0 and is still passed to the link.
			int recipient = GetterUtil.getInteger(rowMap.get("Destinatario"));
			String recipientCourse = GetterUtil.getString(rowMap.get("CursoDestinatario"));
			String cycleName = GetterUtil.getString(rowMap.get("Ciclo"));
			
			// Recipient courses are dash-separated. "1-2" gives courses "1" and "2" under the same
			// cycle, each linked to the activity, while a value without a dash gives a single
			// course.
			String[] recipientCoursesArray = recipientCourse.split("-");
			
			for(String recipientCourseValue : recipientCoursesArray) {
				Course course = new CourseImpl();
				course.setRecipientCourse(recipientCourseValue);

				// The cycle is looked up by name in the group. The first row naming a new cycle
				// creates it, and later rows find it.
				Cycle cycle = CycleLocalServiceUtil.getByNameAndGroupId(cycleName,courseServiceContext.getScopeGroupId());

				if(Validator.isNull(cycle)) {
					cycle = new CycleImpl();
					cycle.setName(cycleName);

					cycle = CycleLocalServiceUtil.addCycle(cycle, courseServiceContext);
				}

				course.setCycleId(cycle.getCycleId());

				// An existing course with the same cycle and recipient course is reused. The
				// freshly built one is then discarded, so repeated rows add no duplicate course.
				Course courseBBDD = CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(cycle.getCycleId(),recipientCourseValue,courseServiceContext.getScopeGroupId());

				if(Validator.isNull(courseBBDD)) {
					_log.info("Añadiendo course: "+course);
					course = CourseLocalServiceUtil.addCourse(course, courseServiceContext);
				} else {
					course = courseBBDD;
				}
				

				// A blank CodActividad becomes 0, so the lookup finds an activity only if one has
				// code 0.
				Activity activity = ActivityLocalServiceUtil.getByCodActivityAndGroupId(codActivity,courseServiceContext.getScopeGroupId());

				// When no activity matches, the course is still created, but the link is skipped
				// and only an error is logged.
				if(Validator.isNull(activity)) {
					_log.error("Error, no se ha encontrado la actividad " + codActivity + " para asociar con el curso " + recipientCourseValue + " " + cycle);
				} else {
					ActivityAndCourseLocalServiceUtil.addActivityAndCourse(activity.getActivityId(), course.getCourseId(), recipient);
					
					_log.info("Añadiendo relación course: "+course+ " con la actividad: "+activity);
				}
			}
		}

		mapReader.close();

	}
	
	/**
	 * Creates or updates schools keyed by CodCentro within the scope group.
	 */
	void loadSchools(String schoolsCsv,boolean removePrevious,ServiceContext schoolServiceContext) throws IOException, SystemException {
		
		if(removePrevious) 
			SchoolLocalServiceUtil.deleteByGroupId(schoolServiceContext.getScopeGroupId());

		//TipoCentro,Centro,CodCentro 

		CellProcessor[] processors = new CellProcessor[] {
				new NotNull(), // TipoCentro
				new NotNull(), // Centro
				new NotNull() // CodCentro
		};

		ICsvMapReader mapReader = new CsvMapReader(new StringReader(schoolsCsv),
				CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);

		String[] header = mapReader.getHeader(true);

		Map<String, Object> rowMap;
		while ((rowMap = mapReader.read(header, processors)) != null) {
			System.out.println(
					String.format("lineNo=%s, rowNo=%s, rowMap=%s", mapReader.getLineNumber(),
							mapReader.getRowNumber(), rowMap));
			
			String typeCenter = GetterUtil.getString(rowMap.get("TipoCentro"));
			String name = GetterUtil.getString(rowMap.get("Centro"));
			int codCenter = GetterUtil.getInteger(rowMap.get("CodCentro"));

			// buscamos si hay escuela
			School school = SchoolLocalServiceUtil.getByCodCenterAndGroupId(codCenter,schoolServiceContext.getScopeGroupId());

			if(Validator.isNull(school)) {
				school = new SchoolImpl();
				school.setCodCenter(codCenter);
			} 

			school.setTypeCenter(typeCenter);
			school.setName(name);

			// A school not found above has id 0 and is added; a loaded one is updated. Either way,
			// the stored result replaces the local object.
			if(Validator.isNull(school.getSchoolId())) 
				school = SchoolLocalServiceUtil.addSchool(school, schoolServiceContext);
			else
				school = SchoolLocalServiceUtil.updateSchool(school, schoolServiceContext);

			_log.info(school);
		}

		mapReader.close();
		
	}


}
