/*
 * Installments overview search page: it loads the search data asynchronously, then builds the
 * query, filters and results from it. Searches go to the overview endpoint through the page
 * callback, and results can be exported with the current query.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentResultVO;

public class InstallmentsOverviewSearchPage extends BaseInstallmentsSearchPage<InstallmentOverviewQuery> {
    private InstallmentOverviewSearchData data;

    @Override
    protected void initializeComponents() {
        // initialize() runs only inside this callback, so data is never null when it is used.
        transactionService.getInstallmentsOverviewSearchData(result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void onSearch(InstallmentOverviewQuery query, RpcCallback<Iterable<InstallmentResultVO>> callback) {
        // asPageCallback adapts the caller's callback to the page's handling of search results.
        transactionService.searchInstallmentsOverview(query, asPageCallback(callback));
    }

    private void initialize() {
        initializeQuery(data.getQuery());
        initFilters(new InstallmentsOverviewSearchFilters(data));
        InstallmentsOverviewResults results = new InstallmentsOverviewResults(data);
        // For a format whose internal name is csv, the download path is
        // transactions/exportInstallmentsOverview/csv, with the current query sent as the query
        // parameter.
        results.setExportFormats(data.getExportFormats(), f -> ContentHelper.download("transactions/exportInstallmentsOverview/" + f.getInternalName(),
                "query", data.getQuery()));
        initResults(results);
    }
}
