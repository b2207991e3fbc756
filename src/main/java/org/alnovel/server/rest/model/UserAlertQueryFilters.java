/*
 * Adds to QueryFilters the filters of a user alert search: a date period, alert types, group and
 * broker strings, and one user string.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.utils.DateTime;

/**
 * The filters of a user alert search
 */
public class UserAlertQueryFilters extends QueryFilters implements RestModel {

    /**
     * Like the other lists, starts empty rather than null. The setters store whatever list they
     * get, null included, and nothing here checks how many dates the period holds or their order.
     */
    private List<DateTime> datePeriod = new ArrayList<>();
    private List<UserAlertTypeEnum> types = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private List<String> brokers = new ArrayList<>();
    /**
     * The only filter with no default, so it stays null until setUser is called.
     */
    private String user;

    public List<DateTime> getDatePeriod() {
        return datePeriod;
    }

    public void setDatePeriod(final List<DateTime> datePeriod) {
        this.datePeriod = datePeriod;
    }

    public List<UserAlertTypeEnum> getTypes() {
        return types;
    }

    public void setTypes(final List<UserAlertTypeEnum> types) {
        this.types = types;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(final List<String> groups) {
        this.groups = groups;
    }

    public List<String> getBrokers() {
        return brokers;
    }

    public void setBrokers(final List<String> brokers) {
        this.brokers = brokers;
    }

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }
}
