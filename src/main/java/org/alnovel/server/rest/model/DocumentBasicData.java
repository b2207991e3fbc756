/*
 * Holds the fields that DocumentDataForNew and DocumentDataForEdit both inherit: the document
 * kind, the user, and the categories to choose from.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data shared by the forms of a new and an edited document
 */
public class DocumentBasicData implements RestModel {

    private DocumentKind kind;
    private User user;
    /**
     * Starts as an empty list, and the setter keeps the given list object unchanged.
     */
    private List<EntityReference> categories = new ArrayList<>();

    public DocumentKind getKind() {
        return kind;
    }

    public void setKind(final DocumentKind kind) {
        this.kind = kind;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public List<EntityReference> getCategories() {
        return categories;
    }

    public void setCategories(final List<EntityReference> categories) {
        this.categories = categories;
    }
}
