/*
 * An advertisement entity with its user; MarketplaceApiHelper fills that user from the ad's owner.
 */
package org.alnovel.server.rest.model;

/**
 * An advertisement
 */
public class Ad extends NamedEntity implements RestModel {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
