/*
 * Declares the navigation targets of the products submodule, each with the security elements that
 * guard it. HISTORY is open to a user who meets either of the two shared checks, while every other
 * anchor needs exactly one of them. Every anchor reports PRODUCTS as its submodule, and the menu
 * entry is the product list except for COMBINED_ADMIN.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.utils.RequireAny;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page anchors for Products module
 */
public enum ProductsPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(ProductsPageAnchorConstants.VIEW_SECURITY),
    DETAILS(ProductsPageAnchorConstants.VIEW_SECURITY),
    EDIT(ProductsPageAnchorConstants.VIEW_SECURITY),
    USERS(ProductsPageAnchorConstants.USERS_SECURITY),
    GROUPS(ProductsPageAnchorConstants.VIEW_SECURITY),
    HISTORY(new RequireAny(ProductsPageAnchorConstants.USERS_SECURITY, ProductsPageAnchorConstants.VIEW_SECURITY)),

    /**
     * Shows the combined admin permissions. Its menu anchor is the groups search.
     */
    COMBINED_ADMIN(ProductsPageAnchorConstants.VIEW_SECURITY),;

    private final SecurityElement[] security;

    private ProductsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // COMBINED_ADMIN highlights the groups search in the menu, and every other anchor
        // highlights LIST.
        return this == COMBINED_ADMIN ? GroupsPageAnchor.SEARCH : LIST;
    }

    @Override
    public SecurityElement[] security() {
        // The stored varargs array is returned as is, so callers share the same array instance.
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.PRODUCTS;
    }
}
