/*
 * Adds to the client id and secret inherited from ClientRequest the form fields of a token
 * request, where grantType decides which of the other fields matter.
 */
package org.alnovel.server.model.access.oidc;

/**
 * A request to the OpenID Connect token endpoint, either with an authorization code or a refresh
 * token
 */
public class TokenRequest extends ClientRequest {

    /**
     * Under the standard, authorization_code comes with code and redirectUri, which must equal the
     * redirect URI used when authorizing, while refresh_token comes with refreshToken; the unused
     * fields stay null.
     */
    private String grantType;
    private String code;
    private String redirectUri;
    private String refreshToken;

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(final String grantType) {
        this.grantType = grantType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(final String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
