/*
 * Extends Document with a user and a brokerManageable flag for one search result. This flag is a
 * field of its own and is not tied to the field of the same name in DocumentManage.
 */
package org.alnovel.server.rest.model;

/**
 * A document in search results
 */
public class DocumentResult extends Document implements RestModel {

    private User user;
    private Boolean brokerManageable;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getBrokerManageable() {
        return brokerManageable;
    }

    public void setBrokerManageable(final Boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }
}
