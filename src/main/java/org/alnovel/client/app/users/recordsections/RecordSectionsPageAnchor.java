/*
 * Declares the navigable page of record sections with the permission it needs. Its single details
 * anchor belongs to the record sections submodule, and the menu highlights the record types list
 * while it is shown.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the record sections
 */
public enum RecordSectionsPageAnchor implements PageAnchor<UsersSubmodule> {

    /**
     * Viewing section details needs only the system configuration view permission.
     */
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private RecordSectionsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every anchor, with no case checked, highlights the record types list in the menu.
        switch (this) {
            default:
                return RecordTypesPageAnchor.LIST;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.RECORD_SECTIONS;
    }
}
