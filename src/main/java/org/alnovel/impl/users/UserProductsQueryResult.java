package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUser;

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

    /**
     * Returns the condition on the given user path: the user is in one of the groups or has one of the products individually.
     * Without products no user matches.
     */
    public Predicate apply(final QUser u) {
        if (products.isEmpty()) {
            return u.id.isNull();
        }
        final BooleanExpression hasProduct = u.products.any().in(products);
        return groups.isEmpty() ? hasProduct : u.group().in(groups).or(hasProduct);
    }

    public Collection<Group> getGroups() {
        return groups;
    }

    public Collection<Product> getProducts() {
        return products;
    }
}
