/*
 * Holds what a user may see of documents: a flag for individual documents and a list of
 * EntityReference entries for shared ones.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Document permissions
 */
public class DocumentsPermissions implements RestModel {

    private Boolean viewIndividual;
    /**
     * Starts as an empty list, and the setter keeps the given list object itself.
     */
    private List<EntityReference> viewShared = new ArrayList<>();

    public Boolean getViewIndividual() {
        return viewIndividual;
    }

    public void setViewIndividual(final Boolean viewIndividual) {
        this.viewIndividual = viewIndividual;
    }

    public List<EntityReference> getViewShared() {
        return viewShared;
    }

    public void setViewShared(final List<EntityReference> viewShared) {
        this.viewShared = viewShared;
    }
}
