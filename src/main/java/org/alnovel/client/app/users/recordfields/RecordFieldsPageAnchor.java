/*
 * Declares the two pages of the record custom fields, both needing SYSTEM_CONFIGURATION_VIEW, in
 * the RECORD_FIELDS submodule. A field's details page points the menu at the shared list.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the record custom fields
 */
public enum RecordFieldsPageAnchor implements PageAnchor<UsersSubmodule> {

    SHARED_LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private RecordFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            // Details of any record field, shared or belonging to a type, sit under the shared
            // list entry.
            case DETAILS:
                return SHARED_LIST;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.RECORD_FIELDS;
    }
}
