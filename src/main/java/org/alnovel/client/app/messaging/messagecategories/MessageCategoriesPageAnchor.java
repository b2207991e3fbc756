/*
 * Anchors of the message category list and details pages, both needing the message categories view
 * permission within the MESSAGE_CATEGORIES submodule. The details anchor reports the list as its
 * menu anchor.
 */
package org.alnovel.client.app.messaging.messagecategories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the message categories
 */
public enum MessageCategoriesPageAnchor implements PageAnchor<MessagingSubmodule> {

    LIST(Permission.MESSAGE_CATEGORIES_VIEW),
    DETAILS(Permission.MESSAGE_CATEGORIES_VIEW);

    private final SecurityElement[] security;

    private MessageCategoriesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS resolves to LIST; LIST takes the default branch and returns itself.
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
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.MESSAGE_CATEGORIES;
    }
}
