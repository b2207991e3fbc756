/*
 * Maps a user's notification choices: a flag to forward messages by email, and two child
 * collections, one per account type and one per notification type. The children are saved and
 * removed together with the settings.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;

/**
 * The notifications a user chose to receive, and the payment amounts that notify per account
 */
@Entity
@DiscriminatorValue("user")
public class UserNotificationSettings extends NotificationSettings {

    private static final long serialVersionUID = 1L;

    /**
     * The child's notificationSettings field owns the link, so adding to this set alone writes no
     * foreign key and the child's parent must be set too. Removing a child from the set deletes
     * its row when flushed.
     */
    @OneToMany(mappedBy = "notificationSettings", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserAccountNotificationSettings> accountNotificationSettings = new HashSet<UserAccountNotificationSettings>();

    /**
     * Primitive, so a new instance starts with false.
     */
    @Column(name = "fwd_message_to_email")
    private boolean fwdMessageToEmail;

    @OneToMany(mappedBy = "notificationSettings", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserNotificationTypeSettings> notificationTypeSettings = new HashSet<UserNotificationTypeSettings>();

    /**
     * Returns the live set, so changes made through it are what JPA cascades and checks for
     * orphans.
     */
    public Set<UserAccountNotificationSettings> getAccountNotificationSettings() {
        return accountNotificationSettings;
    }

    public Set<UserNotificationTypeSettings> getNotificationTypeSettings() {
        return notificationTypeSettings;
    }

    public boolean isFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public void setAccountNotificationSettings(final Set<UserAccountNotificationSettings> accountNotificationSettings) {
        this.accountNotificationSettings = accountNotificationSettings;
    }

    public void setFwdMessageToEmail(final boolean fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }

    public void setNotificationTypeSettings(final Set<UserNotificationTypeSettings> notificationTypeSettings) {
        this.notificationTypeSettings = notificationTypeSettings;
    }

}
