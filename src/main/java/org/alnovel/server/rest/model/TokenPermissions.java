/*
 * Links one token type to two independent flags: whether tokens of that type may be created and
 * whether they may be activated. Both flags are nullable Booleans that stay null until set.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the tokens of a type
 */
public class TokenPermissions implements RestModel {

    private TokenType type;
    private Boolean create;
    private Boolean activate;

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
}
