/*
 * Fetches the search data from the error log service once, builds the filters and the results
 * table from it, then sends each search query back to the same service. Results return through a
 * paged callback adapted to the base page's iterable callback.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.rpc.messaging.ErrorLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Search of the errors that the server logged, newest first; a row opens the error's details
 */
public class ErrorLogsSearchPage extends SearchPage<ErrorLogQuery, ErrorLogVO> {

    private ErrorLogRpcService errorLogService = ErrorLogRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Translations of both the ERROR_LOGS and ALERTS submodules are loaded for this page.
        return Submodules.aggregate(MessagingSubmodule.ERROR_LOGS, MessagingSubmodule.ALERTS);
    }

    @Override
    protected void initializeComponents() {
        // The filters and results are created only inside this callback, once the search data has
        // arrived, so nothing is built before the server's default query exists.
        errorLogService.getSearchData(data -> {
            // Removed errors are no longer listed
            data.getQuery().setRemoved(false);
            // The filters receive the query after removed is set to false, so the first search
            // already leaves removed errors out.
            initFilters(new ErrorLogSearchFilters(data));
            initResults(new ErrorLogResults());
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_ERROR_LOGS));
    }

    @Override
    protected void onSearch(final ErrorLogQuery query, final RpcCallback<Iterable<ErrorLogVO>> callback) {
        // asPageCallback adapts the service's paged result to the iterable callback that
        // SearchPage hands in.
        errorLogService.search(query, asPageCallback(callback));
    }
}
