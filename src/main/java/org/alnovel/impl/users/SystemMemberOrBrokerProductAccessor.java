/*
 * Member-or-broker product view for the system, with fixed maximal settings. Group visibility is
 * always GROUP, the operator limit is Integer.MAX_VALUE, and every user group is offered for
 * registration. Notification types and operator profile fields are turned into boolean holders
 * through the inherited helpers and their resolver classes.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.notifications.UserNotificationMapping;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.context.ApplicationContext;

/**
 * System product accessor which returns elements from the system
 */
public class SystemMemberOrBrokerProductAccessor extends SystemProductAccessor implements MemberOrBrokerProductAccessor {

	public SystemMemberOrBrokerProductAccessor(final ApplicationContext applicationContext, final Network network) {
		super(applicationContext, network);
	}

	@Override
	public GroupVisibility getGroupVisibility() {
		return GroupVisibility.GROUP;
	}

	@Override
	public int getMaxOperators() {
		// Integer.MAX_VALUE stands in for no operator limit.
		return Integer.MAX_VALUE;
	}

	@Override
	public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
		// Feeds every mapped user notification type to UserNotificationsPropertyResolver to build
		// the holder.
		return toBooleanPropertiesHolder(UserNotificationMapping.list().stream(), UserNotificationsPropertyResolver.class);
	}

	@Override
	public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
		return forProfileFields(ProductOperatorProfileFieldPropertyResolver.class, true);
	}

	@Override
	public Set<UserGroup> getUserRegistrationGroups() {
		// Every user group is returned as a set, so duplicates collapse.
		return selectFrom(QUserGroup.userGroup).fetchSet();
	}

}
