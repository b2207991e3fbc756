/*
 * Extends QueryFilters with the filters of a document search: a range, an enabled flag, category,
 * group and broker lists, a user and keywords. The list filters start as empty lists and the
 * others start null.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a document search
 */
public class DocumentQueryFilters extends QueryFilters implements RestModel {

    /**
     * In JSON this is either individual or shared.
     */
    private DocumentRangeEnum range;
    private Boolean enabled;
    /**
     * These hold plain strings, unlike the EntityReference categories in DocumentDataForSearch.
     * Each setter stores the list it is given without copying it.
     */
    private List<String> categories = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private List<String> brokers = new ArrayList<>();
    /**
     * A single string, while DocumentDataForSearch carries a full User model.
     */
    private String user;
    /**
     * One free-text string; nothing here splits it into separate words.
     */
    private String keywords;

    public DocumentRangeEnum getRange() {
        return range;
    }

    public void setRange(final DocumentRangeEnum range) {
        this.range = range;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(final List<String> categories) {
        this.categories = categories;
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(final String keywords) {
        this.keywords = keywords;
    }
}
