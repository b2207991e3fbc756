package org.alnovel.server.rest.model;

/**
 * An additional contact information of a user
 */
public class ContactInfoResult extends NamedEntity implements RestModel {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
