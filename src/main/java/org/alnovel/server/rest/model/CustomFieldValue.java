/*
 * Pairs a reference to a custom field with its value kept as text. Any kind of value travels as a
 * string, and the reader has to parse it.
 */
package org.alnovel.server.rest.model;

/**
 * The value of a custom field, as text
 */
public class CustomFieldValue implements RestModel {

    private EntityReference field;
    private String value;

    public EntityReference getField() {
        return field;
    }

    public void setField(final EntityReference field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
