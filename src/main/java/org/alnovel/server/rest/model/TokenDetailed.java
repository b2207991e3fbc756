/*
 * Adds the token type to a search-result token, which already carries the owning user.
 */
package org.alnovel.server.rest.model;

/**
 * A token with its type
 */
public class TokenDetailed extends TokenResult implements RestModel {

    private TokenType type;

    public TokenType getType() {
        return type;
    }

    public void setType(final TokenType type) {
        this.type = type;
    }
}
