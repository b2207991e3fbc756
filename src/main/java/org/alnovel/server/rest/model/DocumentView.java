/*
 * Extends Document with the owner and the flags shown in a document's details: enabled, user,
 * userVisible, brokerVisible and brokerManageable. The flags repeat those in DocumentManage, but
 * the two classes do not share them, so a change to one class does not reach the other.
 */
package org.alnovel.server.rest.model;

/**
 * The details of a document
 */
public class DocumentView extends Document implements RestModel {

    private Boolean enabled;
    /**
     * A full User model, not the id string used in DocumentQueryFilters.
     */
    private User user;
    private Boolean userVisible;
    private Boolean brokerVisible;
    private Boolean brokerManageable;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getUserVisible() {
        return userVisible;
    }

    public void setUserVisible(final Boolean userVisible) {
        this.userVisible = userVisible;
    }

    public Boolean getBrokerVisible() {
        return brokerVisible;
    }

    public void setBrokerVisible(final Boolean brokerVisible) {
        this.brokerVisible = brokerVisible;
    }

    public Boolean getBrokerManageable() {
        return brokerManageable;
    }

    public void setBrokerManageable(final Boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }
}
