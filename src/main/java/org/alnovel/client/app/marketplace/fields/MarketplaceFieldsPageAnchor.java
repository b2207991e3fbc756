/*
 * Defines the two anchors for advertisement custom fields, a list and a details page. Both require
 * AD_CONFIGURATION_VIEW and belong to the FIELDS submodule.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Anchors of the advertisement custom fields
 */
public enum MarketplaceFieldsPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    LIST(Permission.AD_CONFIGURATION_VIEW),
    DETAILS(Permission.AD_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private MarketplaceFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS selects LIST in the menu, and LIST selects itself.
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
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.FIELDS;
    }
}
