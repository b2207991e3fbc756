/*
 * Stands in for broker products when a user has none, returning empty lists, sets and property
 * holders, no group visibility and zero operators. It builds on the empty user management
 * accessor, so every management getter is empty as well. One shared instance is handed out by
 * getInstance, which EmptyProductsAccessor.broker uses.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Empty implementation for {@link BrokerProductAccessor}: no user is brokered
 */
public class EmptyBrokerProductAccessor extends EmptyUserManagementProductAccessor implements BrokerProductAccessor {

    /**
     * Shared stateless instance, so callers get the same object every time.
     */
    private static final BrokerProductAccessor INSTANCE = new EmptyBrokerProductAccessor();

    public static BrokerProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Protected so subclasses can extend it, while everyone else goes through getInstance.
     */
    protected EmptyBrokerProductAccessor() {
    }

    @Override
    public List<BrokerProduct> getBrokerProducts() {
        return Collections.emptyList();
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        // NONE rather than null, so callers can compare the value without a null check.
        return GroupVisibility.NONE;
    }

    @Override
    public int getMaxOperators() {
        // Zero, so any check against this maximum allows no operators.
        return 0;
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getUserVouchers() {
        return BooleanPropertiesHolderImpl.empty();
    }
}
