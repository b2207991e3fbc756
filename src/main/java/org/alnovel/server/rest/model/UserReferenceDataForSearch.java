/*
 * Bundles a user, two Boolean flags, a current Reference and the filters for searching that user's
 * references.
 */
package org.alnovel.server.rest.model;

/**
 * The data for searching the references of a user
 */
public class UserReferenceDataForSearch implements RestModel {

    private User user;
    private Boolean manage;
    /**
     * Boxed like manage, so it may be null, and its accessors read as getSet and setSet.
     */
    private Boolean set;
    /**
     * No default, so it stays null until setCurrent is called.
     */
    private Reference current;
    /**
     * Holds the search filters themselves, which are null here until set.
     */
    private UserReferenceQueryFilters query;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }

    public Boolean getSet() {
        return set;
    }

    public void setSet(final Boolean set) {
        this.set = set;
    }

    public Reference getCurrent() {
        return current;
    }

    public void setCurrent(final Reference current) {
        this.current = current;
    }

    public UserReferenceQueryFilters getQuery() {
        return query;
    }

    public void setQuery(final UserReferenceQueryFilters query) {
        this.query = query;
    }
}
