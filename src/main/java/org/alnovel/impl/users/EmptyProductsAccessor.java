package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Product;

/**
 * A products accessor with no product, such as for guests. Depending on its {@link Access}, some information of the products of a
 * delegate is still exposed, such as the agreements of a user who must accept them before anything else.
 */
public class EmptyProductsAccessor implements ProductsAccessor {

    /**
     * What, of the delegate products, is still exposed
     */
    public enum Access {

        /**
         * Nothing
         */
        EMPTY,

        /**
         * The agreements the user must accept
         */
        AGREEMENTS,

        /**
         * The passwords the user must change
         */
        MANAGE_PASSWORDS;
    }

    private static final ProductsAccessor INSTANCE = new EmptyProductsAccessor(Access.EMPTY, null);

    public static ProductsAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an accessor exposing only what the given access allows from the delegate
     */
    public static ProductsAccessor getInstance(final Access access, final ProductsAccessor delegate) {
        return access == Access.EMPTY ? INSTANCE : new EmptyProductsAccessor(access, delegate);
    }

    private final ProductAccessor product;

    private EmptyProductsAccessor(final Access access, final ProductsAccessor delegate) {
        product = access == Access.EMPTY ? EmptyProductAccessor.getInstance() : EmptyProductAccessor.getInstance(access, delegate.product());
    }

    @Override
    public AdminProductAccessor admin() {
        return EmptyAdminProductAccessor.getInstance();
    }

    @Override
    public BrokerProductAccessor broker() {
        return EmptyBrokerProductAccessor.getInstance();
    }

    @Override
    public Collection<? extends Product> getProducts() {
        return Collections.emptyList();
    }

    @Override
    public MemberProductAccessor member() {
        return EmptyMemberProductAccessor.getInstance();
    }

    @Override
    public MemberProductAccessor member(final UserAccountType userAccountType) {
        return EmptyMemberProductAccessor.getInstance();
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        return EmptyMemberOrBrokerProductAccessor.getInstance();
    }

    @Override
    public ProductAccessor product() {
        return product;
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return EmptyUserManagementProductAccessor.getInstance();
    }
}
