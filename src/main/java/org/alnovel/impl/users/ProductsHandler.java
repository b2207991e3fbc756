package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.Bean;

/**
 * Gives the {@link ProductsAccessor} that combines the products of users and groups
 */
public interface ProductsHandler {

    /**
     * Returns the accessor of the products of every group the logged user manages
     */
    ProductsAccessor getAccessibleGroupsAccessor();

    /**
     * Returns the accessor of the products of the given group, its group set included
     */
    ProductsAccessor getAccessor(BasicGroup group);

    /**
     * Returns the accessor of the products of the given user. For the logged user, the one in session.
     */
    ProductsAccessor getAccessor(BasicUser basicUser);

    /**
     * Returns the accessor of the products of the given user, as seen through the given channel and principal type
     */
    ProductsAccessor getAccessor(BasicUser basicUser, Channel channel, PrincipalType principalType);

    /**
     * Returns the accessor of the products of the given user in the given network
     */
    ProductsAccessor getAccessor(BasicUser user, Network network);

    /**
     * Returns the accessor of the products of all the given groups
     */
    ProductsAccessor getAccessor(Collection<? extends BasicGroup> basicGroups);

    /**
     * Returns the accessor of the given products
     */
    ProductsAccessor getAccessorFor(Collection<? extends Product> products);

    /**
     * Returns the accessor of the given products, as seen through the given channel and principal type
     */
    ProductsAccessor getAccessorFor(Collection<Product> products, Channel channel, PrincipalType principalType);

    /**
     * Returns the single instance of the given resolver type
     */
    <PR extends PropertyResolver<?>> PR getPropertyResolver(Class<PR> type);

    /**
     * Returns one bean of the given type per key, with its key and boolean properties set
     */
    <R extends Bean, K> List<R> toList(Collection<K> allKeys, BooleanPropertiesHolder<K> booleanProperties, Class<R> resultType,
            org.alnovel.model.Property<?, R> keyProperty);
}
