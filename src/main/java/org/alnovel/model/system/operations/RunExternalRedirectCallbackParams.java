/*
 * Carries the inputs of a callback from an external site that a custom operation redirected to: a
 * numeric id, details of the incoming request and a token string. All three are plain properties
 * with constants built from name, type and accessors, and they stay null until set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.RequestInfo;

/**
 * The callback of an external site a custom operation redirected to
 */
public class RunExternalRedirectCallbackParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Long, RunExternalRedirectCallbackParams> ID = new BasicProperty<>(RunExternalRedirectCallbackParams.class, "id", Long.class, RunExternalRedirectCallbackParams::getId, RunExternalRedirectCallbackParams::setId);
    public static final BasicProperty<RequestInfo, RunExternalRedirectCallbackParams> REQUEST = new BasicProperty<>(RunExternalRedirectCallbackParams.class, "request", RequestInfo.class, RunExternalRedirectCallbackParams::getRequest, RunExternalRedirectCallbackParams::setRequest);
    public static final BasicProperty<String, RunExternalRedirectCallbackParams> TOKEN = new BasicProperty<>(RunExternalRedirectCallbackParams.class, "token", String.class, RunExternalRedirectCallbackParams::getToken, RunExternalRedirectCallbackParams::setToken);

    /**
     * Boxed Long, so it is null rather than 0 when never set.
     */
    private Long id;
    private RequestInfo request;
    /**
     * Stored exactly as given; nothing in this class compares it with anything or checks its
     * format.
     */
    private String token;

    public Long getId() {
        return id;
    }

    public RequestInfo getRequest() {
        return request;
    }

    public String getToken() {
        return token;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setRequest(final RequestInfo request) {
        this.request = request;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
