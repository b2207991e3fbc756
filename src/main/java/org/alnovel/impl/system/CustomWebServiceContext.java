/*
 * Holds the state of one custom web service request as plain, unchecked fields, so each stays null
 * until its setter is called. In the local service interface, prepareContext receives this object
 * along with the session and request, and run then receives only this object.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.entities.system.CustomWebService;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.utils.RequestInfo;

/**
 * The state of a request to a custom web service
 */
public class CustomWebServiceContext {

    private CustomWebService customWebService;
    private BasicUser loggedBasicUser;
    private String path;
    /**
     * The map is stored and returned as given, with no copy, so later changes by the caller show
     * through the context.
     */
    private Map<String, String> pathVariables;
    private RequestInfo request;
    /**
     * The session the service runs as, kept apart from loggedBasicUser; nothing here ties the two
     * together.
     */
    private SessionData runAs;

    public CustomWebService getCustomWebService() {
        return customWebService;
    }

    public BasicUser getLoggedBasicUser() {
        return loggedBasicUser;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getPathVariables() {
        return pathVariables;
    }

    public RequestInfo getRequest() {
        return request;
    }

    public SessionData getRunAs() {
        return runAs;
    }

    public void setCustomWebService(final CustomWebService customWebService) {
        this.customWebService = customWebService;
    }

    public void setLoggedBasicUser(final BasicUser loggedBasicUser) {
        this.loggedBasicUser = loggedBasicUser;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setPathVariables(final Map<String, String> pathVariables) {
        this.pathVariables = pathVariables;
    }

    public void setRequest(final RequestInfo request) {
        this.request = request;
    }

    public void setRunAs(final SessionData runAs) {
        this.runAs = runAs;
    }
}
