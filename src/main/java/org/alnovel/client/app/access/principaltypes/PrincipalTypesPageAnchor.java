/*
 * Declares the list and details pages of principal types, both guarded by the system configuration
 * view permission, with details placed under the list's menu entry.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the principal types configuration
 */
public enum PrincipalTypesPageAnchor implements PageAnchor<AccessSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private PrincipalTypesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS maps to LIST, so viewing one type keeps the list as its menu entry; LIST maps to
        // itself.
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
    public AccessSubmodule submodule() {
        return AccessSubmodule.PRINCIPAL_TYPES;
    }
}
