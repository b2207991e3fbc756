/*
 * Maps one user's notification settings for an account type, and derives its network from the
 * owning settings instead of storing one.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;

/**
 * The payment notifications of an account type for a user
 */
@Entity
@Table(name = "user_account_notification_settings")
public class UserAccountNotificationSettings extends BaseAccountNotificationSettings {

    private static final long serialVersionUID = 1L;

    /**
     * Owning side of the link that UserNotificationSettings maps by notificationSettings; it must
     * be set before saving, because the column is declared not nullable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "notification_settings_id", nullable = false)
    private UserNotificationSettings notificationSettings;

    public UserNotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(final UserNotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    @Override
    public Network getNetwork() {
        // Returns null for an instance whose parent is not yet set; otherwise it takes the network
        // from the parent, which may trigger that lazy load.
        return notificationSettings == null ? null : notificationSettings.getNetwork();
    }

}
