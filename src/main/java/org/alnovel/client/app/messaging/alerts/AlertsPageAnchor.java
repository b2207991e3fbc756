/*
 * Anchors of the system and user alert searches, each guarded by its own view permission. Both
 * belong to the ALERTS submodule and are their own menu entries.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the alerts
 */
public enum AlertsPageAnchor implements PageAnchor<MessagingSubmodule> {

    SYSTEM(Permission.SYSTEM_ALERTS_VIEW),
    USER(Permission.USER_ALERTS_VIEW);

    private final SecurityElement[] security;

    private AlertsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every alerts anchor highlights itself, with no parent menu entry.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.ALERTS;
    }
}
