/*
 * Holds what the token endpoint returns, and its class annotations make Jackson write camelCase
 * fields as snake_case keys and leave out null values.
 */
package org.alnovel.server.model.access.oidc;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * The response of the OpenID Connect token endpoint, written in JSON with the names of the protocol (<code>access_token</code>)
 */
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@JsonInclude(Include.NON_NULL)
public class TokenResponse {

    /**
     * For example, with only accessToken "a" and expiresIn 3600 set, the JSON holds access_token
     * and expires_in, while token_type, refresh_token, id_token and state are left out.
     */
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    private String idToken;
    /**
     * A primitive int is never null, so expires_in is always written, as 0 when never set; under
     * the standard it counts seconds.
     */
    private int expiresIn;
    /**
     * Null unless set, so state is written only when a value was stored.
     */
    private String state;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(final String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(final String idToken) {
        this.idToken = idToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(final int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }
}
