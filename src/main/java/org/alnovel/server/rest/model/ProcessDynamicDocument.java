package org.alnovel.server.rest.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form values of a dynamic document, by field internal name
 */
public class ProcessDynamicDocument implements RestModel {

    private Map<String, String> formFields = new LinkedHashMap<>();

    public Map<String, String> getFormFields() {
        return formFields;
    }

    public void setFormFields(final Map<String, String> formFields) {
        this.formFields = formFields;
    }
}
