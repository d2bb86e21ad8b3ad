package as.asac.ofertaeducativa.web.util;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.util.ArrayUtil;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.ParamUtil;

import javax.servlet.http.HttpServletRequest;

public class OfertaEducativaUtil {
	private static Log _log = LogFactoryUtil.getLog(OfertaEducativaUtil.class);
	
	/**
	 * Returns 0 when neither source holds a number; GetterUtil gives 0 for null or non-numeric
	 * values. The user must not be null.
	 */
	public static int getCodCenterFromUser(User user){
		int codCenter = 0;
		if(user.getExpandoBridge().hasAttribute("codCenter")){
			codCenter = GetterUtil.getInteger(user.getExpandoBridge().getAttribute("codCenter"));
			_log.debug("cod center obtenido de atributo personalizado: " + codCenter);
		}
		// Fall back to the job title when the custom attribute is missing or zero
		if(codCenter == 0){
			codCenter = GetterUtil.getInteger(user.getJobTitle());
		}
		return codCenter;
	}

	/**
	 * Returns the request's orderByCol when it is one of the list's sort columns, else the
	 * default, so that no other value reaches the query's order.
	 */
	public static String getOrderByCol(
		HttpServletRequest httpServletRequest, String defaultOrderByCol, String... orderByCols) {

		String orderByCol = ParamUtil.getString(httpServletRequest, "orderByCol", defaultOrderByCol);

		return ArrayUtil.contains(orderByCols, orderByCol) ? orderByCol : defaultOrderByCol;
	}

}
