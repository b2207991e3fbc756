package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Options of a login
 */
public class LoginDTO extends Bean {

    private static final long serialVersionUID = 1870299944L;

    public static final BasicProperty<String, LoginDTO> IDENTITY_PROVIDER_REQUEST_ID = new BasicProperty<>(LoginDTO.class, "identityProviderRequestId", String.class, LoginDTO::getIdentityProviderRequestId, LoginDTO::setIdentityProviderRequestId);
    public static final BasicProperty<Integer, LoginDTO> SESSION_TIMEOUT = new BasicProperty<>(LoginDTO.class, "sessionTimeout", Integer.class, LoginDTO::getSessionTimeout, LoginDTO::setSessionTimeout);

    private String identityProviderRequestId;
    private Integer sessionTimeout;

    public String getIdentityProviderRequestId() {
        return identityProviderRequestId;
    }

    public void setIdentityProviderRequestId(final String identityProviderRequestId) {
        this.identityProviderRequestId = identityProviderRequestId;
    }

    public Integer getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(final Integer sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

}
