/*
 * Filters a product set once, at construction, down to the products that apply to a channel and
 * principal type. It then passes typed sublists of that set to ProductsHandlerImpl.getProxy, which
 * returns the accessor for each kind. Every accessor method reads the same filtered list, and only
 * the member accessors per account type are kept, in a map guarded by the synchronized
 * member(UserAccountType). The other accessor methods rebuild their sublist at each call.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.IProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.utils.CollectionHelper;

/**
 * Gives the accessors over a set of products. Products restricted to some channels or principal types apply only when they are
 * accessed through one of them. Each accessor is a proxy that combines the products of its kind.
 */
public class ProductsAccessorImpl implements ProductsAccessor {

    private final ProductsHandlerImpl productsHandler;
    /**
     * Read-only after construction and already filtered, so every sublist comes from the
     * applicable products only.
     */
    private final List<Product> products;
    /**
     * Lazily filled cache of member accessors keyed by account type. A null key is allowed and
     * maps to an accessor over no products.
     */
    private final Map<UserAccountType, MemberProductAccessor> memberAccessorsPerAccount = new HashMap<>();

    public ProductsAccessorImpl(final ProductsHandlerImpl productsHandler, final Collection<? extends Product> products, final Channel channel,
            final PrincipalType principalType) {
        this.productsHandler = productsHandler;
        final List<Product> applicable = new ArrayList<>();
        // A null product collection yields an accessor over no products.
        if (products != null) {
            for (final Product product : products) {
                if (appliesTo(product, channel, principalType)) {
                    applicable.add(product);
                }
            }
        }
        this.products = Collections.unmodifiableList(applicable);
    }

    @Override
    public AdminProductAccessor admin() {
        return (AdminProductAccessor) productsHandler.getProxy(AdminProduct.class, ofType(AdminProduct.class));
    }

    @Override
    public BrokerProductAccessor broker() {
        return (BrokerProductAccessor) productsHandler.getProxy(BrokerProduct.class, ofType(BrokerProduct.class));
    }

    @Override
    public Collection<? extends Product> getProducts() {
        return products;
    }

    @Override
    public MemberProductAccessor member() {
        return (MemberProductAccessor) productsHandler.getProxy(MemberProduct.class, ofType(MemberProduct.class));
    }

    @Override
    public synchronized MemberProductAccessor member(final UserAccountType userAccountType) {
        MemberProductAccessor accessor = memberAccessorsPerAccount.get(userAccountType);
        if (accessor == null) {
            final List<Product> accountProducts = new ArrayList<>();
            for (final Product product : ofType(MemberProduct.class)) {
                // A null account type matches no product, so member(null) gives an accessor over
                // an empty list, and that accessor is cached like any other.
                if (userAccountType != null && userAccountType.equals(((MemberProduct) product).getUserAccount())) {
                    accountProducts.add(product);
                }
            }
            accessor = (MemberProductAccessor) productsHandler.getProxy(MemberProduct.class, accountProducts);
            memberAccessorsPerAccount.put(userAccountType, accessor);
        }
        return accessor;
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        // Filtering by the shared interface keeps every product that implements it, whatever its
        // concrete class.
        return (MemberOrBrokerProductAccessor) productsHandler.getProxy(IMemberOrBrokerProduct.class, ofType(IMemberOrBrokerProduct.class));
    }

    @Override
    public ProductAccessor product() {
        // Takes the whole filtered list with no type filter, so it covers every applicable
        // product.
        return (ProductAccessor) productsHandler.getProxy(Product.class, products);
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return (UserManagementProductAccessor) productsHandler.getProxy(UserManagementProduct.class, ofType(UserManagementProduct.class));
    }

    private boolean appliesTo(final Product product, final Channel channel, final PrincipalType principalType) {
        // A null channel, or a product with no channels, means no channel restriction. Example: a
        // product limited to channel A is dropped when accessed through channel B, but kept when
        // the channel is null.
        if (channel != null && CollectionHelper.isNotEmpty(product.getChannels()) && !product.getChannels().contains(channel)) {
            return false;
        }
        // The principal type check works the same way, and a product must pass both checks to
        // apply.
        if (principalType != null && CollectionHelper.isNotEmpty(product.getPrincipalTypes()) && !product.getPrincipalTypes().contains(principalType)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new mutable list at each call, in the order of the filtered products, holding
     * those that are instances of the given class or interface.
     */
    private List<Product> ofType(final Class<? extends IProduct> type) {
        final List<Product> result = new ArrayList<>();
        for (final Product product : products) {
            if (type.isInstance(product)) {
                result.add(product);
            }
        }
        return result;
    }
}
