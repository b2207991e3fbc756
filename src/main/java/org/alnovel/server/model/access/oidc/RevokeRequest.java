package org.alnovel.server.model.access.oidc;

/**
 * A request to revoke an OpenID Connect access or refresh token
 */
public class RevokeRequest extends ClientRequest {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
