/*
 * Records one dashboard action a user chose, with an optional position, as a row tied to that user
 * whose network is read through the user.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * A quick access action a user has chosen to show on the dashboard
 */
@Entity
@Table(name = "user_dashboard_actions")
public class UserDashboardAction extends BaseEntity {

    static final long serialVersionUID = 3941718085494348282L;

    /**
     * Required owner: a row without a user breaks the not-null constraint on flush.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /**
     * Stored as the enum constant's name, up to 50 characters, so renaming a DashboardAction
     * constant leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "dashboard_action", nullable = false, length = 50)
    private DashboardAction dashboardAction;

    /**
     * Boxed Integer, so the position may be left unset as null.
     */
    @Column(name = "order_index")
    private Integer order;

    public DashboardAction getDashboardAction() {
        return dashboardAction;
    }

    public void setDashboardAction(final DashboardAction dashboardAction) {
        this.dashboardAction = dashboardAction;
    }

    @Override
    public Network getNetwork() {
        // Returns null rather than throwing when no user has been set.
        return user == null ? null : user.getNetwork();
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
