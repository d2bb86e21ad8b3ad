/*
 * Handles the two form actions for school inscriptions in educational activities. The add action
 * finds the school from the current user's centre code and the scope group. It reads the course,
 * timetable, group checkboxes and details, then creates one inscription for each ticked activity
 * of that course. The remove action deletes the listed inscriptions that the current user owns and
 * then optionally redirects. Both read the ThemeDisplay request attribute, so they only work
 * inside a portal request.
 */
package as.asac.ofertaeducativa.web.portlet;

import as.asac.ofertaeducativa.model.Activity;
import as.asac.ofertaeducativa.model.Inscription;
import as.asac.ofertaeducativa.model.School;
import as.asac.ofertaeducativa.model.impl.InscriptionImpl;
import as.asac.ofertaeducativa.service.ActivityLocalServiceUtil;
import as.asac.ofertaeducativa.service.InscriptionLocalServiceUtil;
import as.asac.ofertaeducativa.service.SchoolLocalServiceUtil;
import as.asac.ofertaeducativa.web.util.OfertaEducativaUtil;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.service.ServiceContext;
import com.liferay.portal.kernel.service.ServiceContextFactory;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.StringUtil;
import com.liferay.portal.kernel.util.Validator;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Portlet;
import javax.portlet.ProcessAction;

import org.osgi.service.component.annotations.Component;

/**
 * Registers a non-instanceable portlet in the Asac display category, with view.jsp as its default
 * view and configuration.jsp for configuration.
 */
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=root//Asac",
		"com.liferay.portlet.instanceable=false",
		"com.liferay.portlet.header-portlet-css=/css/main.css",
		"com.liferay.portlet.add-default-resource=true",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/html/ofertaeducativa/view.jsp",
		"javax.portlet.display-name=Oferta educativa",
		"javax.portlet.init-param.config-template=/html/ofertaeducativa/configuration.jsp",
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.name=as_asac_ofertaeducativa_web_OfertaEducativaWebPortlet",
		"javax.portlet.display-name=Oferta educativa",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class
)
public class OfertaEducativaPortlet extends MVCPortlet {

	private static Log _log = LogFactoryUtil.getLog(OfertaEducativaPortlet.class);


	

	// Runs when an action URL named activitiesInscriptionAddAction is submitted.
	@ProcessAction(name="activitiesInscriptionAddAction")
	public void activitiesInscriptionAddAction(ActionRequest actionRequest,
			ActionResponse actionResponse) throws PortalException, SystemException {
		
		_log.info("activitiesInscriptionAction");
		
		ThemeDisplay themeDisplay = (ThemeDisplay) actionRequest
				.getAttribute(WebKeys.THEME_DISPLAY);
		
		User user = themeDisplay.getUser();
		
		// The centre code and the scope group together identify the school. When no school
		// matches, the else branch records school-not-found and nothing is stored.
		int codCenter = OfertaEducativaUtil.getCodCenterFromUser(themeDisplay.getUser());
		
		School school = SchoolLocalServiceUtil.getByCodCenterAndGroupId(codCenter,themeDisplay.getScopeGroupId());

		if(Validator.isNotNull(school)) {
			long courseId = ParamUtil.getLong(actionRequest, "courseId");

			// Each activity's id is also the name of the checkbox parameter tested in the loop
			// below.
			List<Activity> activities = ActivityLocalServiceUtil.getActivitiesByCourseId(courseId,-1,-1,null);

			String timetable = ParamUtil.getString(actionRequest, "timetable");

			// Groups are collected in fixed A to E order, whatever order they were ticked in, and
			// are stored as one comma-joined string.
			List<String> groups = new ArrayList<>();
			
			boolean groupA = ParamUtil.getBoolean(actionRequest, "group-a");
			if(groupA) 
				groups.add("A");
			
			

			boolean groupB = ParamUtil.getBoolean(actionRequest, "group-b");
			if(groupB) 
				groups.add("B");

			boolean groupC = ParamUtil.getBoolean(actionRequest, "group-c");
			if(groupC) 
				groups.add("C");

			boolean groupD = ParamUtil.getBoolean(actionRequest, "group-d");
			if(groupD) 
				groups.add("D");

			boolean groupE = ParamUtil.getBoolean(actionRequest, "group-e");
			if(groupE) 
				groups.add("E");

			// ParamUtil yields 0 when the parameter is missing or not numeric.
			int totalStudents = ParamUtil.getInteger(actionRequest, "totalStudents");

			String personResponsible = ParamUtil.getString(actionRequest, "personResponsible");

			String specialNeeds = ParamUtil.getString(actionRequest, "specialNeeds");

			String observations = ParamUtil.getString(actionRequest, "observations");
			
			boolean notice = ParamUtil.getBoolean(actionRequest, "notice");
			
			boolean policyData = ParamUtil.getBoolean(actionRequest, "policyData");

			// Nothing is stored unless the data policy is accepted.
			if(!policyData) {
				SessionErrors.add(actionRequest, "policy-data-required");

				// Copying the parameters into the render phase lets the form show the user's
				// entries again next to the error.
				PortalUtil.copyRequestParameters(actionRequest, actionResponse);

				return;
			}

			// One service context is built once and shared by every inscription added in the loop.
			ServiceContext serviceContext = ServiceContextFactory.getInstance(Inscription.class.getName(),
					actionRequest);
			
			boolean activityParamFound = false;
			for(Activity activity : activities) {
				
				// The parameter name is the numeric id, so activity 42 is ticked when a parameter
				// named "42" is true.
				boolean activityParam = ParamUtil.getBoolean(actionRequest, String.valueOf(activity.getActivityId()));
				
				if(activityParam) {
					
					// All inscriptions from one submission share the same form values and differ
					// only in activity id.
					Inscription inscription = new InscriptionImpl();
					inscription.setCourseId(courseId);
					inscription.setActivityId(activity.getActivityId());
					inscription.setTimetable(timetable);
					inscription.setGroups(StringUtil.merge(groups)); // A,C
					inscription.setTotalStudents(totalStudents);
					inscription.setPersonResponsible(personResponsible);
					inscription.setSpecialNeeds(specialNeeds);
					inscription.setObservations(observations);
					inscription.setSchoolId(school.getSchoolId());

					inscription = InscriptionLocalServiceUtil.addInscription(inscription, serviceContext);
					
					activityParamFound = true;
				}
				
				
			}
			
			// When no activity is ticked, nothing is stored and the user gets no error, only this
			// log line.
			if(!activityParamFound) 
				_log.info("No se ha encontrado ningun activityParam");
			
			
			
		} else {
			SessionErrors.add(actionRequest, "school-not-found");
			
			PortalUtil.copyRequestParameters(actionRequest, actionResponse);
		}
		
	}

	// Action URLs must use this singular annotation name, not the method name.
	@ProcessAction(name="activityInscriptionRemoveAction")
	public void activitiesInscriptionRemoveAction(ActionRequest actionRequest,
			ActionResponse actionResponse) throws PortalException, SystemException, IOException {
		
		ThemeDisplay themeDisplay = (ThemeDisplay) actionRequest
				.getAttribute(WebKeys.THEME_DISPLAY);

		
		
		// A missing parameter gives an empty array, so the loop does nothing.
		long[] inscriptionIds = ParamUtil.getLongValues(actionRequest, "inscriptionIds");
		
		for(long inscriptionId : inscriptionIds) {

			Inscription inscription = InscriptionLocalServiceUtil.fetchInscription(inscriptionId);
				
			// Only inscriptions owned by the current user are deleted. Unknown ids and ids owned
			// by others are skipped without any error.
			if(Validator.isNotNull(inscription) && inscription.getUserId() == themeDisplay.getUserId()) {
				
				InscriptionLocalServiceUtil.deleteInscription(inscription);

				_log.info("Eliminado inscripcion: " + inscription);
			}
		}

		// The back URL goes through escapeRedirect before use. An empty result sends no redirect,
		// so the normal render follows.
		String backURL = PortalUtil.escapeRedirect(
			ParamUtil.getString(actionRequest, "backURL"));
		
		if(Validator.isNotNull(backURL)) {
			
			actionResponse.sendRedirect(backURL);
			
		}
		
	}
	
	
}
