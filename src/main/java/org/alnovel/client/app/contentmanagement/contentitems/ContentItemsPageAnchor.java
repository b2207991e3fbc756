/*
 * Enumerates the CONTENT_ITEMS pages: the menu entry and banner lists, which are guarded by
 * ContentManagementSecurityElement.INSTANCE, and MENU_ITEM_CONTENT, which has no security
 * elements.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the content items: menu entries and banners
 */
public enum ContentItemsPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    MENU_ENTRIES_LIST(ContentManagementSecurityElement.INSTANCE),
    BANNERS_LIST(ContentManagementSecurityElement.INSTANCE),
    /**
     * With no argument, the varargs constructor receives a zero-length array rather than null, so
     * security() returns an empty array for this constant.
     */
    MENU_ITEM_CONTENT;

    private final SecurityElement[] security;

    private ContentItemsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The two lists report configuration selection anchors from the system module as their
        // menu anchors, while MENU_ITEM_CONTENT reports itself.
        switch (this) {
            case MENU_ENTRIES_LIST:
                return ConfigurationsPageAnchor.SELECTION_FOR_MENU_ENTRIES;
            case BANNERS_LIST:
                return ConfigurationsPageAnchor.SELECTION_FOR_BANNERS;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.CONTENT_ITEMS;
    }
}
