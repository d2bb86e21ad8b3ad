/*
 * Imports educational-offer data for the portlet's scope group from up to three
 * semicolon-separated CSV texts posted with the configuration form: activities with their
 * categories, courses linked to activities, and schools. processAction runs the three loaders in a
 * fixed order, each with its own ServiceContext built from the same request, and then hands the
 * request to the default configuration action. Courses find their activity by code, so activities
 * loaded earlier in the same submission are already visible to the course import. Each loader can
 * first delete the group's existing records of its type, then creates or updates one record per
 * CSV row by its natural key.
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
 * Acción de configuración que carga actividades, cursos y centros
 * a partir de los CSV enviados en el formulario.
 */
@Component(
	immediate = true,
	property = {
		"javax.portlet.name=as_asac_ofertaeducativa_web_OfertaEducativaWebPortlet"
	},
	service = ConfigurationAction.class
)
public class OfertaEducativaFormWebConfigurationActionImpl
	extends DefaultConfigurationAction {
	// Shared by all three loaders; parameters are logged raw, so whole CSV texts end up in the
	// info log.
	private static Log _log = LogFactoryUtil.getLog(OfertaEducativaFormWebConfigurationActionImpl.class);

	// A blank or absent CSV parameter skips only that section. Any exception from a loader
	// propagates and stops the later sections and the preference save at the end.
	@Override
	public void processAction(
			PortletConfig portletConfig, ActionRequest actionRequest, ActionResponse actionResponse)
		throws Exception {
		
		//Tratamiento Activity
		ServiceContext activityServiceContext = ServiceContextFactory.getInstance(
				Activity.class.getName(), actionRequest);
		String activitiesParam =  ParamUtil.getString(actionRequest, "activities");
		// Absent checkbox parameters read as false, so nothing is deleted unless the form
		// explicitly asks for it.
		boolean removePreviousActivities = ParamUtil.getBoolean(actionRequest,"removePreviousActivities");
		_log.info("activitiesParam: " + activitiesParam);
			
		if(Validator.isNotNull(activitiesParam)){			
			loadActivities(activitiesParam, removePreviousActivities, activityServiceContext);
		}
		
		//Tratamiento Course
		ServiceContext courseServiceContext = ServiceContextFactory.getInstance(
							Course.class.getName(), actionRequest);
		
		String ActivitiesAndReceiversParam = ParamUtil.getString(actionRequest, "ActivitiesAndReceivers");
		boolean removePreviousActivitiesAndReceivers = ParamUtil.getBoolean(actionRequest,"removePreviousActivitiesAndReceivers");
		_log.info("ActivitiesAndReceiversParam: " + ActivitiesAndReceiversParam);
		
		// This section must stay after the activity import, because loadCourses looks up
		// activities by CodActividad and logs an error for any it cannot find.
		if(Validator.isNotNull(ActivitiesAndReceiversParam)){					
			loadCourses(ActivitiesAndReceiversParam, removePreviousActivitiesAndReceivers, courseServiceContext);
		}
		
		//Para el tratamiento de School
		ServiceContext schoolServiceContext = ServiceContextFactory.getInstance(
				School.class.getName(), actionRequest);
		String schoolsParam =  ParamUtil.getString(actionRequest, "schools");
		boolean removePreviousSchools = ParamUtil.getBoolean(actionRequest,"removePreviousSchools");
		_log.info("schoolsParam: " + schoolsParam);
			
		if(Validator.isNotNull(schoolsParam)){			
			loadSchools(schoolsParam, removePreviousSchools, schoolServiceContext);
		}
		
		// The default action persists the form's portlet preferences; it is reached only if all
		// three imports finished without throwing.
		super.processAction(portletConfig, actionRequest, actionResponse);
	}

	// Creates or updates one activity per row, keyed on CodActividad within the scope group,
	// creating any missing category named in TipoActividad.
	void loadActivities(String activitiesCsv, boolean removePrevious, ServiceContext activityServiceContext)
			throws IOException, SystemException {
		Activity activity;
		Category category;
		// Deletion runs before the CSV is parsed, so it takes effect even if the text holds only a
		// header or a later row fails.
		if(removePrevious)
			ActivityLocalServiceUtil.deleteByGroupId(activityServiceContext.getScopeGroupId());
		
		String[] header;
		CellProcessor[] processors;
		
		// The header line is consumed here and its names become the map keys, so the columns must
		// be titled exactly Actividad, CodActividad and TipoActividad for the lookups below to
		// find values.
		ICsvMapReader mapReader = new CsvMapReader(new StringReader(activitiesCsv), CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);
		// the header columns are used as the keys to the Map
		header = mapReader.getHeader(true);
		
		//Si el fichero .csv no tiene columna de categoría se usan 3 campos en vez de 4
		if(header.length == 4){
			// Processors apply by column position, not by name, so the optional category must be
			// the fourth column. With any header length other than four, rows must still have
			// exactly three columns, or Super CSV rejects them for not matching the three
			// processors.
			processors = new CellProcessor[] {
			        new NotNull(),
			        new NotNull(),
			        new NotNull(),
			        new Optional(),
			};
		}else{
			processors = new CellProcessor[] {
			        new NotNull(),
			        new NotNull(),
			        new NotNull(),
			};
		}
		_log.info("mapReader header: " + header.length);
		Map<String, Object> rowMap;
		// read returns null at end of input. An empty required cell raises a constraint exception,
		// aborting the import with all earlier rows already saved.
		while( (rowMap = mapReader.read(header, processors)) != null ) {
			System.out.println(String.format("lineNo=%s, rowNo=%s, rowMap=%s", mapReader.getLineNumber(),
				mapReader.getRowNumber(), rowMap));
			
			String name = 	GetterUtil.getString(rowMap.get("Actividad"));
			// GetterUtil yields 0 for a missing or non-numeric code, so such rows all resolve to
			// the activity with code 0.
			int codActivity = 	GetterUtil.getInteger(rowMap.get("CodActividad"));
			String tipoActividad = 	GetterUtil.getString(rowMap.get("TipoActividad"));
			// Reset on every row so that a category found for the previous row is not applied to a
			// row without TipoActividad.
			category = null;
			// Categories are matched by name within the group and created on first use with order
			// 0; later rows with the same name reuse it.
			if(Validator.isNotNull(tipoActividad)){
				category = CategoryLocalServiceUtil.getByNameAndGroupId(tipoActividad, activityServiceContext.getScopeGroupId());
				if(Validator.isNull(category)){
					category = new CategoryImpl();
					category.setName(tipoActividad);
					category.setOrder(0);
					category = CategoryLocalServiceUtil.addCategory(category, activityServiceContext);
				}
			}
			
			// An existing activity with the same code in the group is reused and overwritten;
			// otherwise a new instance is built.
			activity = ActivityLocalServiceUtil.getByCodActivityAndGroupId(codActivity, activityServiceContext.getScopeGroupId());
			if(Validator.isNull(activity))
				activity = new ActivityImpl();
			activity.setName(name);
			activity.setCodActivity(codActivity);
			// When the row has no category, an existing activity keeps whatever category it
			// already had.
			if(Validator.isNotNull(category)){
				activity.setCategoryId(category.getCategoryId());
			}
			// An activity fetched from the service carries an id and is updated; a newly built one
			// has none and is added.
			if(Validator.isNull(activity.getActivityId())){
				ActivityLocalServiceUtil.addActivity(activity, activityServiceContext);
			}else{
				ActivityLocalServiceUtil.updateActivity(activity, activityServiceContext);
			}
			_log.info(activity);
			 
		}
		mapReader.close();
	}
	
	
	// Each row names one activity and a dash-separated list of recipient courses in a cycle; every
	// course in that list is created if missing and linked to the activity.
	void loadCourses(String coursesCsv, boolean removePrevious, ServiceContext courseServiceContext) throws IOException, SystemException {
		Course course;
		Course courseBBDD;
		Cycle cycle;
		Activity activity;
		if(removePrevious)
			CourseLocalServiceUtil.deleteByGroupId(courseServiceContext.getScopeGroupId());
		String[] header;
		CellProcessor[] processors;
		// Positional rules for a six-column file: columns one, three, five and six must be
		// non-empty, two and four may be empty. The file must have exactly six columns.
		processors = new CellProcessor[] {
		        new NotNull(),
		        new Optional(),
		        new NotNull(),
		        new Optional(),
		        new NotNull(),
		        new NotNull()
		};
		
		ICsvMapReader mapReader = new CsvMapReader(new StringReader(coursesCsv), CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);
		// the header columns are used as the keys to the Map
		header = mapReader.getHeader(true);
		
		
		Map<String, Object> rowMap;
		while( (rowMap = mapReader.read(header, processors)) != null ) {
			System.out.println(String.format("lineNo=%s, rowNo=%s, rowMap=%s", mapReader.getLineNumber(),
				mapReader.getRowNumber(), rowMap));
			
			String cursoAcademico = 	GetterUtil.getString(rowMap.get("CursoAcademico"));
			
			//Se utiliza el identificador de la actividad
			int codActivity = 	GetterUtil.getInteger(rowMap.get("CodActividad"));
			
			String activityName = 	GetterUtil.getString(rowMap.get("Actividad"));				
			// Stored on the activity-course link; a missing or non-numeric value becomes 0.
			int recipient = 		GetterUtil.getInteger(rowMap.get("Destinatario"));
			String recipientCourse = 	GetterUtil.getString(rowMap.get("CursoDestinatario"));
			String cycleName = 	GetterUtil.getString(rowMap.get("Ciclo"));
			
			//Tratamiento course
			String recipientCoursesArray[] = recipientCourse.split("-");
			// For example, CursoDestinatario "1-2-3" yields three courses "1", "2" and "3" in the
			// same cycle, each linked to the row's activity. An empty cell reads as "", which
			// splits into one course with an empty recipient course.
			for(String recipientCourseValue : recipientCoursesArray){
				course = new CourseImpl();
				course.setRecipientCourse(recipientCourseValue);
				
				// The cycle is looked up for every split value; it is created on the first miss
				// and found on the following iterations.
				cycle = CycleLocalServiceUtil.getByNameAndGroupId(cycleName, courseServiceContext.getScopeGroupId());
				if (Validator.isNull(cycle)){
					cycle = new CycleImpl();
					cycle.setName(cycleName);
					cycle = CycleLocalServiceUtil.addCycle(cycle, courseServiceContext);
				}
				course.setCycleId(cycle.getCycleId());
				
				// A course is identified by cycle, recipient course and group. When one exists,
				// the freshly built CourseImpl is discarded and the stored course is used for the
				// link.
				courseBBDD = CourseLocalServiceUtil.getByCycleIdAndRecipientCourse(cycle.getCycleId(), recipientCourseValue, courseServiceContext.getScopeGroupId());
				
																							
				if(Validator.isNull(courseBBDD)){
					_log.info("Añadiendo course: " + course);
					course = CourseLocalServiceUtil.addCourse(course, courseServiceContext);
				}else{
					course = courseBBDD;
				}
				
				/*
				 * Asociando en la relación N:M el identificador del activity ya existente
				 * y el curso 
				 */
				activity = ActivityLocalServiceUtil.getByCodActivityAndGroupId(codActivity, courseServiceContext.getScopeGroupId());
				// A missing activity is only logged; the course stays created but unlinked, and
				// the import continues with the next value.
				if(Validator.isNull(activity)){
					_log.error("Error, no se ha encontrado la actividad " + codActivity + " para asociar con el curso " + recipientCourseValue + " " +cycle);
				}else{
					ActivityAndCourseLocalServiceUtil.addActivityAndCourse(activity.getActivityId(), course.getCourseId(), recipient);			
					
					_log.info("Añadiendo relación course: " + course + " con la actividad: " + activity);
				}
				
			}				
			 
		}
		mapReader.close();
	}
	
	// Creates or updates one school per row, keyed on CodCentro within the scope group; all three
	// columns, TipoCentro, Centro and CodCentro, must be non-empty.
	void loadSchools(String schoolsCsv, boolean removePrevious, ServiceContext schoolServiceContext) throws IOException, SystemException {
		School school;
		if(removePrevious)
			SchoolLocalServiceUtil.deleteByGroupId(schoolServiceContext.getScopeGroupId());
		
		String[] header;
		CellProcessor[] processors;
		
		processors = new CellProcessor[] {
		        new NotNull(),
		        new NotNull(),
		        new NotNull(),
		};
		ICsvMapReader mapReader = new CsvMapReader(new StringReader(schoolsCsv), CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);
		// the header columns are used as the keys to the Map
		header = mapReader.getHeader(true);
		
		
		Map<String, Object> rowMap;
		while( (rowMap = mapReader.read(header, processors)) != null ) {
			System.out.println(String.format("lineNo=%s, rowNo=%s, rowMap=%s", mapReader.getLineNumber(),
				mapReader.getRowNumber(), rowMap));
			
			String typeCenter = 	GetterUtil.getString(rowMap.get("TipoCentro"));
			String name = 	GetterUtil.getString(rowMap.get("Centro"));
			int codCenter = 	GetterUtil.getInteger(rowMap.get("CodCentro"));
			
			school = SchoolLocalServiceUtil.getByCodCenterAndGroupId(codCenter, schoolServiceContext.getScopeGroupId());
			if(Validator.isNull(school)){
				school = new SchoolImpl();
				// The code is set only on a new school, because a school found by that code
				// already carries it.
				school.setCodCenter(codCenter);
			}
			school.setTypeCenter(typeCenter);
			school.setName(name);
			
			// A school fetched by code has an id and is updated; a new one is added, and either
			// way the service's returned instance replaces the local one.
			if(Validator.isNull(school.getSchoolId())){
				school = SchoolLocalServiceUtil.addSchool(school, schoolServiceContext);
			}else{
				school = SchoolLocalServiceUtil.updateSchool(school, schoolServiceContext);
			}
			
			_log.info(school);				 
		}
		mapReader.close();
	}
	
}
