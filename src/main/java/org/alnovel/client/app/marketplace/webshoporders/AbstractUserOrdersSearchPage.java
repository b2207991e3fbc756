/*
 * Lists the user's web shop orders through a generic search page. Subclasses supply the starting
 * query and say whether the page shows sales and whether it shows the user's own orders.
 * `initialize` builds the filters form and results table from those answers, and each search goes
 * through the order RPC service.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.Submodule;

public abstract class AbstractUserOrdersSearchPage extends SearchPage<OrderQuery, OrderVO> {

    protected OrderRpcService orderService = OrderRpcService.get();

    protected OrderQuery query;
    protected OrderSearchFiltersForm filters;
    protected OrderResults orderResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.WEBSHOP_ORDERS, MarketplaceSubmodule.ADVERTISEMENTS);
    }

    /**
     * The query is built first because the filters form is created from it. `isSales()` and
     * `isMine()` must already return their final values here, since the filters and results
     * receive them.
     */
    protected void initialize() {
        query = initQuery();
        filters = new OrderSearchFiltersForm(query, isSales(), isMine());
        initFilters(filters);
        orderResults = new OrderResults(isSales());
        initResults(orderResults);
    }

    protected abstract OrderQuery initQuery();

    protected abstract boolean isMine();

    protected abstract boolean isSales();

    @Override
    protected void onSearch(OrderQuery query, final RpcCallback<Iterable<OrderVO>> callback) {
        // On each response the status column is made visible only when the query has no status
        // filter. It is hidden when a status is set. The column state is updated before the
        // caller's callback gets the rows. The cast expects the page's results to be the
        // `OrderResults` set up in `initialize`.
        orderService.search(query, result -> {
            // Ensure that the status column is hidden only when it has a single status
                final OrderResults results = (OrderResults) getResults();
                results.setStatusColumnVisible(query.getStatus() == null);
                callback.onSuccess(result);
            });
    }

}
