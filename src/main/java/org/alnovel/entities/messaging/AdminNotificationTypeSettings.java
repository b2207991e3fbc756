/*
 * Keeps, in admin_notification_type_settings, one row per administrator notification type inside
 * an AdminNotificationSettings. It is the owning side of that parent's notificationTypeSettings
 * set.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * By which mediums an administrator receives notifications of a type
 */
@Entity
@Table(name = "admin_notification_type_settings")
public class AdminNotificationTypeSettings extends NotificationTypeSettings {

    private static final long serialVersionUID = 1L;

    /**
     * This side writes notification_settings_id. It must be set before persisting, because the
     * column is not null, and it loads lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "notification_settings_id", nullable = false)
    private AdminNotificationSettings notificationSettings;

    /**
     * Required and stored by enum name, so renaming an AdminNotificationType constant leaves
     * existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private AdminNotificationType type;

    public AdminNotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public AdminNotificationType getType() {
        return type;
    }

    public void setNotificationSettings(final AdminNotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setType(final AdminNotificationType type) {
        this.type = type;
    }

}
