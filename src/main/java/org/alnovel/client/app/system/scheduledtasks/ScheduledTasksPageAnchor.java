/*
 * Declares the single LIST page of the SCHEDULED_TASKS system submodule, guarded by the system
 * configuration view permission, which is its own menu entry.
 */
package org.alnovel.client.app.system.scheduledtasks;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the custom scheduled tasks
 */
public enum ScheduledTasksPageAnchor implements PageAnchor<SystemSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW);

    /**
     * Holds the varargs from the constant's declaration; security() returns this same array.
     */
    private final SecurityElement[] security;

    private ScheduledTasksPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // LIST, the only anchor, is its own menu entry.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SCHEDULED_TASKS;
    }
}
