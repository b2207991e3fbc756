/*
 * Anchors of the messages pages, each carrying the permissions that guard it, all owned by the
 * MESSAGES submodule and each acting as its own menu anchor.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the messages
 */
public enum MessagesPageAnchor implements PageAnchor<MessagingSubmodule> {

    MY_MESSAGES(Permission.MY_MESSAGES_VIEW),
    /**
     * SEND carries four separate permission elements rather than a single RequireAll element.
     */
    SEND(Permission.MY_MESSAGES_SEND_TO_USER, Permission.MY_MESSAGES_SEND_TO_SYSTEM, Permission.SYSTEM_MESSAGES_SEND_TO_USER, Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS),
    SEND_INVITE_MESSAGE(Permission.USER_INVITE),
    SYSTEM_MESSAGES(Permission.SYSTEM_MESSAGES_VIEW),
    /**
     * Both SMS anchors are guarded by the same SMS view permission.
     */
    SMS_INBOUND_MESSAGES(Permission.SMS_MESSAGES_VIEW),
    SMS_OUTBOUND_MESSAGES(Permission.SMS_MESSAGES_VIEW);

    private final SecurityElement[] security;

    private MessagesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // No anchor redirects here, so each page is its own menu entry.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.MESSAGES;
    }
}
