/*
 * Adds the owning user to a token so that search results can show whose it is.
 */
package org.alnovel.server.rest.model;

/**
 * A token in search results
 */
public class TokenResult extends Token implements RestModel {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
