/*
 * Holds a list of groups and the filters of a user alert search, each behind a plain getter and
 * setter that store what they get with no checks.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for searching user alerts
 */
public class UserAlertDataForSearch implements RestModel {

    /**
     * Starts empty rather than null, so a reader gets an empty list until setGroups replaces it,
     * possibly with null.
     */
    private List<Group> groups = new ArrayList<>();
    private UserAlertQueryFilters query;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(final List<Group> groups) {
        this.groups = groups;
    }

    public UserAlertQueryFilters getQuery() {
        return query;
    }

    public void setQuery(final UserAlertQueryFilters query) {
        this.query = query;
    }
}
