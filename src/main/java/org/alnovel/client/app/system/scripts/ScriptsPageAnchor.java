/*
 * Declares the two pages of the SCRIPTS system submodule: searching needs the configuration view
 * permission and running needs the configuration manage permission. Each page is its own menu
 * entry.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the scripts
 */
public enum ScriptsPageAnchor implements PageAnchor<SystemSubmodule> {

    SEARCH(Permission.SYSTEM_CONFIGURATION_VIEW),
    RUN(Permission.SYSTEM_CONFIGURATION_MANAGE);

    /**
     * Holds the varargs from each constant's declaration; security() returns this same array.
     */
    private final SecurityElement[] security;

    private ScriptsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // SEARCH and RUN each highlight themselves, not a shared entry.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SCRIPTS;
    }
}
