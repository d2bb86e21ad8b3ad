<%@ include file="/html/ofertaeducativaadmin/configuration.jsp" %>
