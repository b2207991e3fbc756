/*
 * Holds two lists of dashboard actions for a user's settings: the actions already assigned and
 * those still available to add. The list descriptors expose both by name; the class itself neither
 * fills them nor keeps an action out of both.
 */
package org.alnovel.model.users.dashboardsettings;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * The dashboard actions a user has chosen and those it can still add
 */
public class UserDashboardActionsData extends Bean {

    private static final long serialVersionUID = -277454792L;

    public static final ListProperty<DashboardAction, UserDashboardActionsData> ASSIGNED = new ListProperty<>(UserDashboardActionsData.class, "assigned", DashboardAction.class, UserDashboardActionsData::getAssigned, UserDashboardActionsData::setAssigned);
    public static final ListProperty<DashboardAction, UserDashboardActionsData> AVAILABLE = new ListProperty<>(UserDashboardActionsData.class, "available", DashboardAction.class, UserDashboardActionsData::getAvailable, UserDashboardActionsData::setAvailable);

    /**
     * Lists, not sets, so order is kept and a duplicate action is not rejected; the getters return
     * the stored lists as-is, so changes a caller makes to them show up here.
     */
    private List<DashboardAction> assigned;
    private List<DashboardAction> available;

    public List<DashboardAction> getAssigned() {
        return assigned;
    }

    public void setAssigned(final List<DashboardAction> assigned) {
        this.assigned = assigned;
    }

    public List<DashboardAction> getAvailable() {
        return available;
    }

    public void setAvailable(final List<DashboardAction> available) {
        this.available = available;
    }

}
