/*
 * Maps a notification sent to a user under the user discriminator value, keeping its type as text
 * through a converter.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * A notification received by a user
 */
@Entity
@DiscriminatorValue("user")
public class UserNotification extends Notification {

    private static final long serialVersionUID = 1L;

    /**
     * The converter stores the enum a constant belongs to alongside its name, so constants from
     * different enums can share one column.
     */
    @Convert(converter = UserNotificationTypeConverter.class)
    @Column(name = "user_notification_type")
    private UserNotificationType type;

    public UserNotificationType getType() {
        return type;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }

}
