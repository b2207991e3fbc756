package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomWebService;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseException;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.services.system.CustomWebServiceService;

/**
 * Local interface for custom web services
 */
public interface CustomWebServiceServiceLocal extends CustomWebServiceService, CRUDServiceLocal<CustomWebService, CustomWebServiceDTO, CustomWebServiceData, Void> {

    /**
     * Resolves the web service of the request, and as whom it runs
     */
    void prepareContext(CustomWebServiceContext context, SessionData runAs, RequestInfo request) throws FrameworkException, ResponseException;

    /**
     * Runs the web service prepared in the context
     */
    ResponseInfo run(CustomWebServiceContext context) throws FrameworkException, ResponseException;
}
