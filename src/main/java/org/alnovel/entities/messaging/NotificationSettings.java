/*
 * Maps a user's notification preferences to the notification_settings table, with one row per
 * subclass kind told apart by the subclass column. Each subclass exposes the per-type settings it
 * keeps. The network comes from the owning user rather than from a column of its own.
 */
package org.alnovel.entities.messaging;

import java.util.Set;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * The notifications a user chose to receive, and how
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 20)
@Table(name = "notification_settings")
public abstract class NotificationSettings extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    public BasicUser getUser() {
        return user;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no user is set, so settings still being built can be asked for their
        // network without failing.
        return user == null ? null : user.getNetwork();
    }

    public abstract Set<? extends NotificationTypeSettings> getNotificationTypeSettings();

}
