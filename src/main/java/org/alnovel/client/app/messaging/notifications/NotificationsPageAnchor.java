/*
 * Single-anchor enum for the notifications search page, owned by the NOTIFICATIONS submodule and
 * acting as its own menu anchor.
 */
package org.alnovel.client.app.messaging.notifications;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the notifications
 */
public enum NotificationsPageAnchor implements PageAnchor<MessagingSubmodule> {

    /**
     * MY_NOTIFICATIONS_ENABLE is the only element in this anchor's security array.
     */
    SEARCH(Permission.MY_NOTIFICATIONS_ENABLE);

    private final SecurityElement[] security;

    private NotificationsPageAnchor(final SecurityElement... security) {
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
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.NOTIFICATIONS;
    }
}
