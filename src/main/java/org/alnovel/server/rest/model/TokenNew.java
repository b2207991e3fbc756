/*
 * Holds the fields a client submits to create a token: the user as a string, the token value, and
 * whether to activate it at once.
 */
package org.alnovel.server.rest.model;

/**
 * A new token
 */
public class TokenNew implements RestModel {

    private String user;
    private String value;
    /**
     * Null when unset, not false.
     */
    private Boolean activateNow;

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public Boolean getActivateNow() {
        return activateNow;
    }

    public void setActivateNow(final Boolean activateNow) {
        this.activateNow = activateNow;
    }
}
