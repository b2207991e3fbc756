/*
 * Navigation anchors for the interests section. Both SEARCH and DETAILS require the same two
 * security elements, report SEARCH as their menu anchor and belong to the INTERESTS submodule, so
 * only the anchor itself tells them apart.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * 
 * Navigation anchors within the Marketplace interests section
 * 
 */
public enum InterestsPageAnchor implements PageAnchor<MarketplaceSubmodule> {
    SEARCH(Permission.MY_AD_INTERESTS_ENABLE, Permission.USER_AD_INTERESTS_VIEW),
    DETAILS(Permission.MY_AD_INTERESTS_ENABLE, Permission.USER_AD_INTERESTS_VIEW)
    ;

    /**
     * Holds the varargs array passed to each constant; security() returns this same array.
     */
    private SecurityElement[] security;

    private InterestsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return SEARCH;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.INTERESTS;
    }

}
