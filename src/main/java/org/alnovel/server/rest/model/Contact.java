package org.alnovel.server.rest.model;

/**
 * A contact: a user in the contact list of another
 */
public class Contact extends Entity implements RestModel {

    private User owner;
    private User user;

    public User getOwner() {
        return owner;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
