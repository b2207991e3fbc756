/*
 * Pairs a user with a list of per-period statistics; the list starts empty, and the getter exposes
 * the live list while the setter replaces the reference.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics of the references of a user
 */
public class ReferenceStatistics implements RestModel {

    private User user;
    private List<ReferencePeriodStatistics> periods = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public List<ReferencePeriodStatistics> getPeriods() {
        return periods;
    }

    public void setPeriods(final List<ReferencePeriodStatistics> periods) {
        this.periods = periods;
    }
}
