package org.alnovel.model.users.dashboardsettings;

import org.alnovel.model.Bean;

/**
 * What is needed to show user dashboard actions
 */
public class UserDashboardActionsData extends Bean {

    private static final long serialVersionUID = -277454792L;
}
