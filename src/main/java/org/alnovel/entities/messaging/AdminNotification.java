/*
 * Stores a Notification meant for an administrator in the Notification hierarchy, with the
 * discriminator value "admin", and adds the kind of administrator notification it is.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * A notification received by an administrator
 */
@Entity
@DiscriminatorValue("admin")
public class AdminNotification extends Notification {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as the constant's name, so reordering the enum keeps old rows readable, but renaming
     * a constant leaves them unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_notification_type")
    private AdminNotificationType type;

    public AdminNotificationType getType() {
        return type;
    }

    public void setType(final AdminNotificationType type) {
        this.type = type;
    }

}
