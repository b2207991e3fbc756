/*
 * Stands in for member or broker products when there are none: no group visibility, zero
 * operators, and empty notifications, operator profile fields and registration groups. Everything
 * else comes from EmptyProductAccessor. One shared instance is returned by getInstance, which
 * EmptyProductsAccessor.memberOrBroker uses.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.Set;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Empty implementation for {@link MemberOrBrokerProductAccessor}
 */
public class EmptyMemberOrBrokerProductAccessor extends EmptyProductAccessor implements MemberOrBrokerProductAccessor {

    /**
     * Shared stateless instance, so callers get the same object every time.
     */
    private static final MemberOrBrokerProductAccessor INSTANCE = new EmptyMemberOrBrokerProductAccessor();

    public static MemberOrBrokerProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Protected so subclasses can extend it, while everyone else goes through getInstance.
     */
    protected EmptyMemberOrBrokerProductAccessor() {
    }

    @Override
    public GroupVisibility getGroupVisibility() {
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
}
