package org.alnovel.server.model.access.oidc;

/**
 * A request of an OpenID Connect client, authenticated by its id and secret
 */
public class ClientRequest {

    private String clientId;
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
