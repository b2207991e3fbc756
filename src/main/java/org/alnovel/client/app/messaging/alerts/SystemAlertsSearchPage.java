/*
 * Search page for the alerts raised for the system. Its components are built only after the search
 * data comes back from the server: the default query is set to leave out removed alerts, then the
 * filters and the results table are installed. Each search sends the filled query to the server
 * and passes the returned page of results back through the page callback.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.rpc.messaging.AlertRpcService;
import org.alnovel.utils.Submodule;

/**
 * Search of the alerts raised for the system, newest first
 */
public class SystemAlertsSearchPage extends SearchPage<SystemAlertQuery, SystemAlertVO> {

    private AlertRpcService alertService = AlertRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.ALERTS;
    }

    @Override
    protected void initializeComponents() {
        alertService.getSystemSearchData(data -> {
            // Removed alerts are no longer listed
            data.getQuery().setRemoved(false);
            // The whole search data object goes to the filters, while the user alerts page passes
            // only the query.
            initFilters(new SystemAlertSearchFilters(data));
            // SystemAlertVO.TYPE is not the user alert type, so the table gets no user column.
            initResults(new AlertResults<>(SystemAlertVO.TYPE));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_SYSTEM_ALERTS));
    }

    @Override
    protected void onSearch(final SystemAlertQuery query, final RpcCallback<Iterable<SystemAlertVO>> callback) {
        alertService.searchSystem(query, asPageCallback(callback));
    }
}
