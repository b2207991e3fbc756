/*
 * Lists the three kinds of menu entry. Each is bound at construction to a message key from
 * ContentManagementKeys, which getMessageKey returns unchanged.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of menu entries
 */
public enum MenuEntryNature implements HasMessageKey {

    FLOATING_PAGE(ContentManagementKeys.ContentItems.NATURE_FLOATING_PAGE),
    MENU_GROUP(ContentManagementKeys.ContentItems.NATURE_MENU_GROUP),
    MENU_ITEM(ContentManagementKeys.ContentItems.NATURE_MENU_ITEM);

    private final MessageKey messageKey;

    private MenuEntryNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
