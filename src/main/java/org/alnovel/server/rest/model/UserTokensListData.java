/*
 * Bundles a user, one token type, two Boolean flags and the user's tokens of that type into one
 * object.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of a type of a user
 */
public class UserTokensListData implements RestModel {

    private User user;
    private TokenType type;
    /**
     * Boxed Booleans, null until set, which callers must tell apart from false.
     */
    private Boolean create;
    private Boolean activate;
    /**
     * Starts empty, so a reader gets an empty list until setTokens replaces it, possibly with
     * null.
     */
    private List<TokenResult> tokens = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public TokenType getType() {
        return type;
    }

    public void setType(final TokenType type) {
        this.type = type;
    }

    public Boolean getCreate() {
        return create;
    }

    public void setCreate(final Boolean create) {
        this.create = create;
    }

    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(final Boolean activate) {
        this.activate = activate;
    }

    public List<TokenResult> getTokens() {
        return tokens;
    }

    public void setTokens(final List<TokenResult> tokens) {
        this.tokens = tokens;
    }
}
