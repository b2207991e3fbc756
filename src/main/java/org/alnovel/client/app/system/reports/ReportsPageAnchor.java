/*
 * Declares the single page of the REPORTS system submodule, viewable with the system reports view
 * permission, which is its own menu entry.
 */
package org.alnovel.client.app.system.reports;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the reports
 */
public enum ReportsPageAnchor implements PageAnchor<SystemSubmodule> {

    SYSTEM_REPORTS(Permission.SYSTEM_REPORTS_VIEW);

    /**
     * Holds the varargs from the constant's declaration; security() hands out this array itself.
     */
    private final SecurityElement[] security;

    private ReportsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The only anchor highlights itself in the menu.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.REPORTS;
    }
}
