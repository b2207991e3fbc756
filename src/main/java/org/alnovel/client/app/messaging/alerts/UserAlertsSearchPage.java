/*
 * Search page for the alerts raised about users. The search data is fetched first, and only in its
 * callback is the default query made to leave out removed alerts and the filters and results
 * installed. Each search sends the filled query to the server and hands the results back through
 * the page callback.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.rpc.messaging.AlertRpcService;
import org.alnovel.utils.Submodule;

/**
 * Search of the alerts raised about the users the administrator sees, newest first
 */
public class UserAlertsSearchPage extends SearchPage<UserAlertQuery, UserAlertVO> {

    private AlertRpcService alertService = AlertRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.ALERTS;
    }

    @Override
    protected void initializeComponents() {
        alertService.getUserSearchData(data -> {
            // Removed alerts are no longer listed
            data.getQuery().setRemoved(false);
            // Only the query reaches the filters, not the rest of the search data.
            initFilters(new UserAlertSearchFilters(data.getQuery()));
            // UserAlertVO.TYPE is the property that makes AlertResults add the user column between
            // type and description.
            initResults(new AlertResults<>(UserAlertVO.TYPE));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_USER_ALERTS));
    }

    @Override
    protected void onSearch(final UserAlertQuery query, final RpcCallback<Iterable<UserAlertVO>> callback) {
        alertService.searchUser(query, asPageCallback(callback));
    }
}
