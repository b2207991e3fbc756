/*
 * Gathers what a client needs to create a token: the token type, the user it is for, and a
 * TokenNew holding the token fields to submit.
 */
package org.alnovel.server.rest.model;

/**
 * The data for a new token
 */
public class TokenDataForNew implements RestModel {

    private TokenType type;
    private User user;
    private TokenNew token;

    public TokenType getType() {
        return type;
    }

    public void setType(final TokenType type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public TokenNew getToken() {
        return token;
    }

    public void setToken(final TokenNew token) {
        this.token = token;
    }
}
