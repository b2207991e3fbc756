/*
 * Eagerly created singleton that maps CONTENT_ITEMS anchors to new pages. Its private constructor
 * gives the base class the submodule and the anchor enum.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Singleton that builds the pages of the CONTENT_ITEMS submodule.
 */
public class ContentItemsPageInstantiator extends BasePageInstantiator<ContentItemsPageAnchor> {

    /**
     * Built when the class initializes, and reachable only through instance().
     */
    private static final ContentItemsPageInstantiator INSTANCE = new ContentItemsPageInstantiator();

    public static ContentItemsPageInstantiator instance() {
        return INSTANCE;
    }

    private ContentItemsPageInstantiator() {
        super(ContentManagementSubmodule.CONTENT_ITEMS, ContentItemsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ContentItemsPageAnchor pageAnchor) {
        // Only MENU_ITEM_CONTENT has a page here, so MENU_ENTRIES_LIST and BANNERS_LIST both yield
        // null.
        switch (pageAnchor) {
            case MENU_ITEM_CONTENT:
                return new MenuItemContentPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
