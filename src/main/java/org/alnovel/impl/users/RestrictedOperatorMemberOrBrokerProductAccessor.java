/*
 * Middle layer shared by the member and broker restricted accessors: it fixes the operator limit
 * at zero and passes the other member-or-broker settings to the delegate. The type parameter keeps
 * delegate typed as the narrower accessor, so subclasses can call its extra getters without casts.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Restricts a member or broker product accessor to what the operator group of an operator allows
 */
public class RestrictedOperatorMemberOrBrokerProductAccessor<A extends MemberOrBrokerProductAccessor> extends RestrictedOperatorProductAccessor<A> implements MemberOrBrokerProductAccessor {

    /**
     * The base class stores group, delegate and permissions in protected fields that subclasses
     * read.
     */
    public RestrictedOperatorMemberOrBrokerProductAccessor(final OperatorGroup group, final A delegate, final Set<Permission> permissions) {
        super(group, delegate, permissions);
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return delegate.getGroupVisibility();
    }

    @Override
    public int getMaxOperators() {
        // Operators never have operators of their own
        return 0;
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        // Notification flags are the owner's, returned unchanged.
        return delegate.getNotifications();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        return delegate.getOperatorProfileFields();
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        // Registration groups are the owner's; the operator may register users in the same groups.
        return delegate.getUserRegistrationGroups();
    }
}
