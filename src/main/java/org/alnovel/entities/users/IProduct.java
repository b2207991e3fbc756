package org.alnovel.entities.users;

import java.util.Set;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ProductNature;

/**
 * Common interface for products and the kinds of product
 */
public interface IProduct {

    Long getId();

    ProductNature getNature();

    /**
     * Returns the permissions this product grants
     */
    Set<Permission> getPermissions();

    /**
     * Returns the role of the users that get this product
     */
    Role getRole();
}
