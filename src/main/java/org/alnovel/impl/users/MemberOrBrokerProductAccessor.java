/*
 * Declares the product settings for members or brokers. For each setting, an annotation names
 * either a PropertyAccess mode, MAX or ALL, or a resolver class that produces the boolean flags
 * for notifications and operator profile fields.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

public interface MemberOrBrokerProductAccessor extends ProductAccessor {

    @Property(access = PropertyAccess.MAX)
    GroupVisibility getGroupVisibility();

    @Property(access = PropertyAccess.MAX)
    int getMaxOperators();

    @Resolver(UserNotificationsPropertyResolver.class)
    BooleanPropertiesHolder<UserNotificationType> getNotifications();

    @Resolver(ProductOperatorProfileFieldPropertyResolver.class)
    BooleanPropertiesHolder<ProfileField> getOperatorProfileFields();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroup> getUserRegistrationGroups();
}
