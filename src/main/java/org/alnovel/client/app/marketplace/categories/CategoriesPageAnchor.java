/*
 * Defines a single anchor for the advertisement categories list. It needs AD_CONFIGURATION_VIEW,
 * belongs to the CATEGORIES submodule and always serves as its own menu entry.
 */
package org.alnovel.client.app.marketplace.categories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Anchors of the advertisement categories
 */
public enum CategoriesPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    LIST(Permission.AD_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private CategoriesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // LIST is the only constant, so there is no other anchor it could map to.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.CATEGORIES;
    }
}
