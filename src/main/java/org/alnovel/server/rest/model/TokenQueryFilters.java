/*
 * Holds the filters of a token search on top of the shared query filters. It has single-string
 * fields for the user and the token value, and list fields for periods, brokers, groups and
 * statuses.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.utils.DateTime;

/**
 * The filters of a token search
 */
public class TokenQueryFilters extends QueryFilters implements RestModel {

    private String user;
    private String value;
    /**
     * Periods are lists of DateTime values, not a from/to pair. Nothing here limits how many
     * values they hold or puts them in order.
     */
    private List<DateTime> activationPeriod = new ArrayList<>();
    private List<DateTime> expiryPeriod = new ArrayList<>();
    /**
     * brokers and groups hold plain strings, not entity references.
     */
    private List<String> brokers = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    /**
     * Every list starts as an empty ArrayList, so a fresh filter has no list criteria and no null
     * list until a setter passes null. The setters keep the caller's list itself, so later changes
     * to that list show here.
     */
    private List<TokenStatusEnum> statuses = new ArrayList<>();

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public List<DateTime> getActivationPeriod() {
        return activationPeriod;
    }

    public void setActivationPeriod(final List<DateTime> activationPeriod) {
        this.activationPeriod = activationPeriod;
    }

    public List<DateTime> getExpiryPeriod() {
        return expiryPeriod;
    }

    public void setExpiryPeriod(final List<DateTime> expiryPeriod) {
        this.expiryPeriod = expiryPeriod;
    }

    public List<String> getBrokers() {
        return brokers;
    }

    public void setBrokers(final List<String> brokers) {
        this.brokers = brokers;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(final List<String> groups) {
        this.groups = groups;
    }

    public List<TokenStatusEnum> getStatuses() {
        return statuses;
    }

    public void setStatuses(final List<TokenStatusEnum> statuses) {
        this.statuses = statuses;
    }
}
