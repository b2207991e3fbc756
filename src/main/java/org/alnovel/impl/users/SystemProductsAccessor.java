/*
 * Gives the system a products accessor with administrator reach that owns no products, accounts or
 * brokered users. The constructor builds two accessors once from the same context and network.
 * Admin, product and user management calls all return the same system admin accessor, and
 * memberOrBroker returns the system member-or-broker one. Member, broker and product list calls
 * return shared empty instances or an empty list.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Product;
import org.springframework.context.ApplicationContext;

/**
 * The products accessor of the system, which may do anything as an administrator, but has no products, no accounts and brokers
 * no user
 */
public class SystemProductsAccessor implements ProductsAccessor {

    private final AdminProductAccessor admin;
    private final MemberOrBrokerProductAccessor memberOrBroker;

    public SystemProductsAccessor(final ApplicationContext applicationContext, final Network network) {
        admin = new SystemAdminProductAccessor(applicationContext, network);
        memberOrBroker = new SystemMemberOrBrokerProductAccessor(applicationContext, network);
    }

    @Override
    public AdminProductAccessor admin() {
        return admin;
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
        // The account type is ignored: whatever type is asked for, the system has no member
        // accessor for it.
        return EmptyMemberProductAccessor.getInstance();
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        return memberOrBroker;
    }

    @Override
    public ProductAccessor product() {
        // The admin accessor is returned as product and user management accessor too, so the
        // system admin accessor has to implement those interfaces as well.
        return admin;
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return admin;
    }
}
