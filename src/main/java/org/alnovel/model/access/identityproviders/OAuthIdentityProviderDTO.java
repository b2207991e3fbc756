/*
 * Adds a client id and client secret to the identity provider configuration. Each has a
 * BasicProperty descriptor bound to its getter and setter. OidcIdentityProviderDTO extends this
 * class, so OIDC configurations carry both values too.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.BasicProperty;

public class OAuthIdentityProviderDTO extends IdentityProviderDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, OAuthIdentityProviderDTO> CLIENT_ID = new BasicProperty<>(OAuthIdentityProviderDTO.class, "clientId", String.class, OAuthIdentityProviderDTO::getClientId, OAuthIdentityProviderDTO::setClientId);
    public static final BasicProperty<String, OAuthIdentityProviderDTO> CLIENT_SECRET = new BasicProperty<>(OAuthIdentityProviderDTO.class, "clientSecret", String.class, OAuthIdentityProviderDTO::getClientSecret, OAuthIdentityProviderDTO::setClientSecret);

    private String clientId;
    /**
     * Held as a plain String and returned unchanged by the getter.
     */
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

}
