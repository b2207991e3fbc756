/*
 * Exception that wraps an OIDC authorize response and builds its message from the response's
 * "error" and "error_description" parameters.
 */
package org.alnovel.services.access;

import java.util.Map;

import org.alnovel.model.AlnovelException;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;

public class OidcException extends AlnovelException {

    private static final long serialVersionUID = 1L;
    private final AuthorizeResponse response;

    public OidcException(AuthorizeResponse response) {
        this.response = response;
    }

    @Override
    public String getMessage() {
        // For error "invalid_request" and description "missing scope" the message is
        // "invalid_request: missing scope"; without an error the message is the response's
        // toString(), and with no response it is null.
        if (response != null) {
            Map<String, String> parameters = response.getParameters();
            String error = parameters.get("error");
            String description = parameters.get("error_description");
            if (error != null) {
                if (description != null) {
                    return error + ": " + description;
                } else {
                    return error;
                }
            }
        }
        return response == null ? null : response.toString();
    }

    public AuthorizeResponse getResponse() {
        return response;
    }

}
