/*
 * Gathers what a document search needs: the current filters as a DocumentQueryFilters, the
 * categories to show, the ones that may be managed, a flag for individual documents, and a user.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for searching documents
 */
public class DocumentDataForSearch implements RestModel {

    private DocumentQueryFilters query;
    /**
     * A Boolean wrapper, so it is null rather than false when never set.
     */
    private Boolean canManageIndividual;
    /**
     * Full EntityReference entries, while manageCategories holds plain strings. Nothing here ties
     * one list to the other or checks that one is a subset of the other.
     */
    private List<EntityReference> categories = new ArrayList<>();
    private List<String> manageCategories = new ArrayList<>();
    /**
     * Stays null when no user has been set.
     */
    private User user;

    public DocumentQueryFilters getQuery() {
        return query;
    }

    public void setQuery(final DocumentQueryFilters query) {
        this.query = query;
    }

    public Boolean getCanManageIndividual() {
        return canManageIndividual;
    }

    public void setCanManageIndividual(final Boolean canManageIndividual) {
        this.canManageIndividual = canManageIndividual;
    }

    public List<EntityReference> getCategories() {
        return categories;
    }

    public void setCategories(final List<EntityReference> categories) {
        this.categories = categories;
    }

    public List<String> getManageCategories() {
        return manageCategories;
    }

    public void setManageCategories(final List<String> manageCategories) {
        this.manageCategories = manageCategories;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
