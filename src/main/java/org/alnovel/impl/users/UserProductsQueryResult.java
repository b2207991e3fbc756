package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;

/**
 * The groups and products by which users are found: users are in one of the groups or have one of the products individually
 */
public class UserProductsQueryResult {

    private final List<Group> groups = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();

    /**
     * Group sets are expected to be flattened into their groups already, so only groups are kept
     */
    public UserProductsQueryResult(final Collection<? extends BasicGroup> groups, final Collection<? extends Product> products) {
        if (groups != null) {
            for (final BasicGroup group : groups) {
                if (group instanceof Group) {
                    this.groups.add((Group) group);
                }
            }
        }
        if (products != null) {
            this.products.addAll(products);
        }
    }

    public Collection<Group> getGroups() {
        return groups;
    }

    public Collection<Product> getProducts() {
        return products;
    }
}
