/*
 * Ten String fields, one per request parameter, each with a plain getter and setter. Every field
 * starts null, and no method parses, trims or validates a value, so a caller gets back exactly the
 * String it set.
 */
package org.alnovel.server.model.access.oidc;

/**
 * A request to the OpenID Connect authorization endpoint
 */
public class AuthorizeRequest {

    /**
     * Java names are camelCase, such as clientId and redirectUri, while the OpenID Connect
     * parameters are client_id and redirect_uri; this class does no mapping between them.
     */
    private String clientId;
    private String redirectUri;
    /**
     * Held as one String, not split; for example a value of "code id_token" stays a single string
     * with the space inside.
     */
    private String responseType;
    private String responseMode;
    /**
     * In OpenID Connect, scope is a space-separated list such as "openid profile"; this field
     * keeps it as one unsplit String.
     */
    private String scope;
    private String state;
    private String nonce;
    private String display;
    private String prompt;
    private String loginHint;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(final String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(final String responseType) {
        this.responseType = responseType;
    }

    public String getResponseMode() {
        return responseMode;
    }

    public void setResponseMode(final String responseMode) {
        this.responseMode = responseMode;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(final String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(final String nonce) {
        this.nonce = nonce;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(final String prompt) {
        this.prompt = prompt;
    }

    public String getLoginHint() {
        return loginHint;
    }

    public void setLoginHint(final String loginHint) {
        this.loginHint = loginHint;
    }
}
