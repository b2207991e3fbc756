/*
 * Gathers a document, the user it is processed for, and the form fields it needs, each with its
 * required flag and information text.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for processing a dynamic document
 */
public class DataForDynamicDocument implements RestModel {

    private Document document;
    private User user;
    /**
     * Starts empty rather than null, and the getter hands out this same list, so the caller and
     * this object share one list.
     */
    private List<CustomFieldDetailed> formFields = new ArrayList<>();

    public Document getDocument() {
        return document;
    }

    public void setDocument(final Document document) {
        this.document = document;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public List<CustomFieldDetailed> getFormFields() {
        return formFields;
    }

    public void setFormFields(final List<CustomFieldDetailed> formFields) {
        this.formFields = formFields;
    }
}
