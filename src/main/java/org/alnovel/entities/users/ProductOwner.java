package org.alnovel.entities.users;

import java.util.Set;

/**
 * An entity to which products are assigned: a user, a group or a group set
 */
public interface ProductOwner {

    /**
     * Assigns the given product, returning whether it was not assigned yet
     */
    boolean addProduct(Product product);

    /**
     * Returns the products assigned directly, together with those that come from higher levels, such as the group and the group
     * set of a user
     */
    Set<Product> getAllProducts();

    Long getId();

    /**
     * Returns the products assigned directly to this owner
     */
    Set<Product> getProducts();

    /**
     * Unassigns the given product, returning whether it was assigned
     */
    boolean removeProduct(Product product);
}
