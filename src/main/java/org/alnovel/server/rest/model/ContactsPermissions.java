/*
 * Reports three independent permission flags over the contact list: whether it is enabled, and
 * whether it has visible fields and editable fields.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the contact list
 */
public class ContactsPermissions implements RestModel {

    /**
     * Boolean wrappers, so each flag can be null when unset; unboxing one without a check throws a
     * NullPointerException.
     */
    private Boolean enable;
    private Boolean hasVisibleFields;
    private Boolean hasEditableFields;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }

    public Boolean getHasVisibleFields() {
        return hasVisibleFields;
    }

    public void setHasVisibleFields(final Boolean hasVisibleFields) {
        this.hasVisibleFields = hasVisibleFields;
    }

    public Boolean getHasEditableFields() {
        return hasEditableFields;
    }

    public void setHasEditableFields(final Boolean hasEditableFields) {
        this.hasEditableFields = hasEditableFields;
    }
}
