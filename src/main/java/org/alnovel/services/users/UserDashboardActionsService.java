/*
 * Declares reading and storing dashboard actions as a plain Service. getData is read-only. The
 * three writes replace the list of actions, save their order, or restore the defaults.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for user dashboard actions
 */
public interface UserDashboardActionsService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    UserDashboardActionsData getData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void restoreDefaultDashboardActions();

    @Transaction(TransactionLevel.READ_WRITE)
    void save(List<DashboardAction> dashboardActions);

    /**
     * saveOrder declares FrameworkException, while save and restoreDefaultDashboardActions declare
     * no checked exception.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<DashboardAction> actions) throws FrameworkException;
}
