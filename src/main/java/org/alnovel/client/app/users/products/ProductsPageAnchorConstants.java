package org.alnovel.client.app.users.products;

import org.alnovel.client.utils.RequireAny;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Internal interface for constants shared across the ProductsPageAnchor enum definitions
 */
interface ProductsPageAnchorConstants {
    /**
     * Requires at least one of the three user-configuration or product-assignment permissions, in
     * a network as in the global mode, where the server offers products too.
     */
    SecurityElement USERS_SECURITY = new RequireAny(Permission.USER_CONFIGURATION_VIEW,
            Permission.PRODUCTS_ASSIGN_TO_USER,
            Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS);
    /**
     * These live outside the enum because enum constant arguments cannot refer to static fields of
     * their own enum.
     */
    SecurityElement VIEW_SECURITY = ViewProductsSecurityElement.INSTANCE;
}
