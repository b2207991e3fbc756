/*
 * Holds the two security checks shared by the product page anchors, and both checks require
 * InNetwork.INSTANCE. USERS_SECURITY also needs any one of three user or product permissions,
 * while VIEW_SECURITY also needs ViewProductsSecurityElement.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.client.utils.RequireAny;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Internal interface for constants shared across the ProductsPageAnchor enum definitions
 */
interface ProductsPageAnchorConstants {
    SecurityElement USERS_SECURITY = new RequireAll(InNetwork.INSTANCE,
            new RequireAny(Permission.USER_CONFIGURATION_VIEW,
                    Permission.PRODUCTS_ASSIGN_TO_USER,
                    Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS));
    SecurityElement VIEW_SECURITY = new RequireAll(InNetwork.INSTANCE, ViewProductsSecurityElement.INSTANCE);
}
