/*
 * Guards each dashboard action call by checking that a user is logged in, then passes the same
 * arguments to the local service and returns its result; the class keeps no state of its own
 * besides that service.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.impl.users.UserDashboardActionsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserDashboardActionsService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user dashboard actions service. Only logged users call it.
 */
@Security
public class UserDashboardActionsServiceSecurity extends BaseServiceSecurity implements UserDashboardActionsService {

    @Autowired
    private UserDashboardActionsServiceLocal userDashboardActionsService;

    @Override
    public UserDashboardActionsData getData() throws FrameworkException {
        // The check comes first, so the local service runs only when checkLoggedIn returns without
        // throwing.
        checkLoggedIn();
        return userDashboardActionsService.getData();
    }

    @Override
    public void restoreDefaultDashboardActions() {
        checkLoggedIn();
        userDashboardActionsService.restoreDefaultDashboardActions();
    }

    @Override
    public void save(final List<DashboardAction> dashboardActions) {
        // The list goes through as given, so empty or null lists are left to the local service.
        checkLoggedIn();
        userDashboardActionsService.save(dashboardActions);
    }

    @Override
    public void saveOrder(final List<DashboardAction> actions) throws FrameworkException {
        checkLoggedIn();
        userDashboardActionsService.saveOrder(actions);
    }
}
