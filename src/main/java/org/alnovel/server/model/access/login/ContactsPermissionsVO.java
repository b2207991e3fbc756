/*
 * Holds three independent flags, each false until set, with plain accessors and no logic.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over the contact list
 */
public class ContactsPermissionsVO {

    private boolean enable;
    /**
     * Nothing ties these two flags to enable or to each other. The getters keep the field names,
     * as isHasVisibleFields and isHasEditableFields, so bean tools derive the property names
     * hasVisibleFields and hasEditableFields from them.
     */
    private boolean hasVisibleFields;
    private boolean hasEditableFields;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isHasVisibleFields() {
        return hasVisibleFields;
    }

    public void setHasVisibleFields(final boolean hasVisibleFields) {
        this.hasVisibleFields = hasVisibleFields;
    }

    public boolean isHasEditableFields() {
        return hasEditableFields;
    }

    public void setHasEditableFields(final boolean hasEditableFields) {
        this.hasEditableFields = hasEditableFields;
    }
}
