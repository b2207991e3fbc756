package org.alnovel.model.messaging.notifications;

import java.util.Comparator;

import org.alnovel.model.access.Role;

/**
 * A type of notification received by users, belonging to a {@link NotificationRootType}
 */
public interface UserNotificationType extends INotificationType {

    /**
     * Sorts user notification types by their root type, then by their order
     */
    Comparator<UserNotificationType> COMPARATOR = (t1, t2) -> {
        final int c = t1.getRootType().compareTo(t2.getRootType());
        return c != 0 ? c : Integer.compare(t1.ordinal(), t2.ordinal());
    };

    /**
     * Returns to which operators of the destination user notifications of this type go
     */
    OperatorNotificationPropagation getPropagation();

    /**
     * Returns the role of the products that enable this type
     */
    Role getRole();

    NotificationRootType getRootType();
}
