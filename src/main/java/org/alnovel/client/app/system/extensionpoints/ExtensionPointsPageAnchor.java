/*
 * Page anchors of the extension points, all in the EXTENSION_POINTS submodule and all needing the
 * system configuration view permission.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the extension points
 */
public enum ExtensionPointsPageAnchor implements PageAnchor<SystemSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    /**
     * Returned as is by security(), so callers share this array.
     */
    private final SecurityElement[] security;

    private ExtensionPointsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS reports LIST as its menu anchor, so the details page falls under the list's menu
        // entry; LIST reports itself.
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
    public SystemSubmodule submodule() {
        return SystemSubmodule.EXTENSION_POINTS;
    }
}
