/*
 * Maps per-user activity data, one row per BasicUser, linked one-to-one through a required
 * user_id. It records whether the dashboard actions were customized and when messages and
 * notifications were last viewed. Its network is that of the linked user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The recorded activities of a user: when it last viewed its messages and notifications, and whether it customized its dashboard
 */
@Entity
@Table(name = "user_activities")
public class UserActivity extends BaseEntity {

    static final long serialVersionUID = 284731869152658906L;

    /**
     * Owning side of the one-to-one. Because user_id is required, the user must be set before this
     * entity is persisted.
     */
    @OneToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser basicUser;

    /**
     * A primitive, so a new activity starts as false.
     */
    @Column(name = "customized_dashboard_actions")
    private boolean customizedDashboardActions;

    /**
     * Stored with date and time; null until set, as is the notifications timestamp below.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_messages_view")
    private Date lastMessagesView;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_notifications_view")
    private Date lastNotificationsView;

    public BasicUser getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUser basicUser) {
        this.basicUser = basicUser;
    }

    public boolean isCustomizedDashboardActions() {
        return customizedDashboardActions;
    }

    public void setCustomizedDashboardActions(final boolean customizedDashboardActions) {
        this.customizedDashboardActions = customizedDashboardActions;
    }

    public Date getLastMessagesView() {
        return lastMessagesView;
    }

    public void setLastMessagesView(final Date lastMessagesView) {
        this.lastMessagesView = lastMessagesView;
    }

    public Date getLastNotificationsView() {
        return lastNotificationsView;
    }

    public void setLastNotificationsView(final Date lastNotificationsView) {
        this.lastNotificationsView = lastNotificationsView;
    }

    /**
     * Returns null while no user is linked.
     */
    @Override
    public Network getNetwork() {
        return basicUser == null ? null : basicUser.getNetwork();
    }

}
