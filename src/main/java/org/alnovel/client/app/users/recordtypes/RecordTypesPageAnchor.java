/*
 * Declares the list and details pages of record types, each needing the system configuration view
 * permission. Both belong to the record types submodule, and details are shown under the list in
 * the menu.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the record types
 */
public enum RecordTypesPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private RecordTypesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Details keep the list highlighted in the menu; the list highlights itself.
        switch (this) {
            case DETAILS:
                return LIST;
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
        return UsersSubmodule.RECORD_TYPES;
    }
}
