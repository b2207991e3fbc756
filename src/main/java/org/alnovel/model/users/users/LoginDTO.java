/*
 * Carries two login options, an identity provider request id and a session timeout, each a
 * nullable object field with a property constant built from the field name, the value class and
 * method references to its accessors.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Options of a login
 */
public class LoginDTO extends Bean {

    private static final long serialVersionUID = 1870299944L;

    public static final BasicProperty<String, LoginDTO> IDENTITY_PROVIDER_REQUEST_ID = new BasicProperty<>(LoginDTO.class, "identityProviderRequestId", String.class, LoginDTO::getIdentityProviderRequestId, LoginDTO::setIdentityProviderRequestId);
    public static final BasicProperty<TimeIntervalDTO, LoginDTO> SESSION_TIMEOUT = new BasicProperty<>(LoginDTO.class, "sessionTimeout", TimeIntervalDTO.class, LoginDTO::getSessionTimeout, LoginDTO::setSessionTimeout);

    /**
     * Both fields are null until set, so an unset timeout or request id can be told apart from any
     * value a caller actually gave.
     */
    private String identityProviderRequestId;
    private TimeIntervalDTO sessionTimeout;

    public String getIdentityProviderRequestId() {
        return identityProviderRequestId;
    }

    public void setIdentityProviderRequestId(final String identityProviderRequestId) {
        this.identityProviderRequestId = identityProviderRequestId;
    }

    public TimeIntervalDTO getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(final TimeIntervalDTO sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

}
