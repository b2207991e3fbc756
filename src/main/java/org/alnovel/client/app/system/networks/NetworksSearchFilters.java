/*
 * Search filters over the network query taken from the search data, with one text field bound to
 * the query's name.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;

/**
 * Filters of networks, by name
 */
public class NetworksSearchFilters extends SearchFiltersForm<NetworkQuery> {

    public NetworksSearchFilters(final NetworkSearchData data) {
        // The base keeps the query from the data, so the bound name field edits that query.
        super(1, data.getQuery());
        add(bind(NetworkQuery.NAME, new TextField(message(GeneralKeys.Ui.NAME))));
    }
}
