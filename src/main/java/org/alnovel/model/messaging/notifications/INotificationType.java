package org.alnovel.model.messaging.notifications;

import java.util.Comparator;

import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;

/**
 * A type of notification: either an {@link AdminNotificationType} or an {@link UserNotificationType}
 */
public interface INotificationType {

    /**
     * Sorts notification types by their class name, then by their order
     */
    Comparator<INotificationType> COMPARATOR = (t1, t2) -> {
        final int c = t1.getClass().getName().compareTo(t2.getClass().getName());
        return c != 0 ? c : Integer.compare(t1.ordinal(), t2.ordinal());
    };

    /**
     * Returns the key of the text of notifications of this type, next to the key of the type's name, as in type.admin.userAlert.text
     */
    default MessageKey getKeyForText() {
        return new MessageKey(MessagingSubmodule.NOTIFICATIONS, getMessageKey().key() + ".text");
    }

    /**
     * Returns the key of the SMS of notifications of this type, as in type.admin.userAlert.sms
     */
    default MessageKey getKeyForSms() {
        return new MessageKey(MessagingSubmodule.NOTIFICATIONS, getMessageKey().key() + ".sms");
    }

    MessageKey getMessageKey();

    String name();

    int ordinal();
}
