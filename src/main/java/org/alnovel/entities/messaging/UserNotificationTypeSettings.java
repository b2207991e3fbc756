/*
 * Holds one user's delivery settings for one notification type as a row in its own table, linked
 * to the owning user notification settings; the delivery mediums come from the
 * NotificationTypeSettings base class.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * By which mediums a user receives notifications of a type
 */
@Entity
@Table(name = "user_notification_type_settings")
public class UserNotificationTypeSettings extends NotificationTypeSettings {

    private static final long serialVersionUID = 1L;

    /**
     * Lazily loaded owner of this row; the join column is not nullable, so a row must be linked to
     * its UserNotificationSettings before it is flushed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "notification_settings_id", nullable = false)
    private UserNotificationSettings notificationSettings;

    /**
     * Stored through UserNotificationTypeConverter rather than a plain enum mapping; the column is
     * required, so the converted value may not be null.
     */
    @Convert(converter = UserNotificationTypeConverter.class)
    @Column(name = "type", nullable = false)
    private UserNotificationType type;

    public UserNotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public UserNotificationType getType() {
        return type;
    }

    public void setNotificationSettings(final UserNotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }

}
