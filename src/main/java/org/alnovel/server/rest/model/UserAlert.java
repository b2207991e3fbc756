/*
 * Narrows an alert to one about a user, adding the alert type and the user concerned. Both stay
 * null until set.
 */
package org.alnovel.server.rest.model;

/**
 * An alert about a user
 */
public class UserAlert extends Alert implements RestModel {

    private UserAlertTypeEnum type;
    private User user;

    public UserAlertTypeEnum getType() {
        return type;
    }

    public void setType(final UserAlertTypeEnum type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
