/*
 * Page anchor of the license information, a single page in the LICENSING submodule that is its own
 * menu anchor.
 */
package org.alnovel.client.app.system.licensing;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the license information
 */
public enum LicensingPageAnchor implements PageAnchor<SystemSubmodule> {

    /**
     * Lists both the global and the system configuration view permissions; the code reading
     * security() decides whether one or both are needed.
     */
    LICENSE(Permission.GLOBAL_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private LicensingPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.LICENSING;
    }
}
