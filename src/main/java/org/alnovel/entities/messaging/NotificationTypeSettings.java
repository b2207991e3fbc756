/*
 * Holds the three per-medium switches for one notification type. As a mapped superclass it has no
 * table, and its columns are copied into each subclass's table. Subclasses name the type and the
 * owning settings, and the network is found by following those settings to their user.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.INotificationType;

/**
 * By which mediums notifications of a type are received. A null medium is not allowed for the type.
 */
@MappedSuperclass
public abstract class NotificationTypeSettings extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Boolean wrappers rather than primitives, so a column left null stays distinguishable from
     * false.
     */
    @Column(name = "notify_by_email")
    private Boolean notifyByEmail;

    @Column(name = "notify_by_internal")
    private Boolean notifyByInternal;

    @Column(name = "notify_by_sms")
    private Boolean notifyBySms;

    public Boolean getNotifyByEmail() {
        return notifyByEmail;
    }

    public Boolean getNotifyByInternal() {
        return notifyByInternal;
    }

    public Boolean getNotifyBySms() {
        return notifyBySms;
    }

    public void setNotifyByEmail(final Boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public void setNotifyByInternal(final Boolean notifyByInternal) {
        this.notifyByInternal = notifyByInternal;
    }

    public void setNotifyBySms(final Boolean notifyBySms) {
        this.notifyBySms = notifyBySms;
    }

    public abstract NotificationSettings getNotificationSettings();

    @Override
    public Network getNetwork() {
        // Read once into a local so that the null check and the call use the same value.
        final NotificationSettings settings = getNotificationSettings();
        return settings == null ? null : settings.getNetwork();
    }

    public abstract INotificationType getType();

}
