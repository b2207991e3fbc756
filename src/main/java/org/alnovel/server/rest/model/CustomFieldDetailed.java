/*
 * Extends the internal named field with what a form needs to render it: whether a value is
 * required and text to show the user.
 */
package org.alnovel.server.rest.model;

/**
 * A custom field, with what a form needs of it
 */
public class CustomFieldDetailed extends InternalNamedEntity implements RestModel {

    /**
     * A Boolean wrapper, so null means unset rather than not required.
     */
    private Boolean required;
    private String informationText;

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public String getInformationText() {
        return informationText;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }
}
