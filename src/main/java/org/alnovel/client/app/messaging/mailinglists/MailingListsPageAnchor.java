/*
 * Single-anchor enum for the mailing lists search page, guarded by the mailings view permission,
 * owned by MAILING_LISTS and acting as its own menu anchor.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the mailing lists
 */
public enum MailingListsPageAnchor implements PageAnchor<MessagingSubmodule> {

    SEARCH(Permission.MAILINGS_VIEW);

    private final SecurityElement[] security;

    private MailingListsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // With only SEARCH there is no other anchor to point at, so the menu anchor is always the
        // anchor itself.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.MAILING_LISTS;
    }
}
