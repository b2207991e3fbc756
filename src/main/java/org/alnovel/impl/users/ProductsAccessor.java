package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Product;

/**
 * Gives access to the combined settings and permissions of a set of products, through one accessor per kind of product
 */
public interface ProductsAccessor {

    /**
     * The administrator products
     */
    AdminProductAccessor admin();

    /**
     * The broker products
     */
    BrokerProductAccessor broker();

    /**
     * Returns every product
     */
    Collection<? extends Product> getProducts();

    /**
     * The member products
     */
    MemberProductAccessor member();

    /**
     * The member products whose account is of the given type
     */
    MemberProductAccessor member(UserAccountType userAccountType);

    /**
     * The member and broker products
     */
    MemberOrBrokerProductAccessor memberOrBroker();

    /**
     * Every product, whatever its kind
     */
    ProductAccessor product();

    /**
     * The administrator and broker products, which manage other users
     */
    UserManagementProductAccessor userManagement();
}
