/*
 * Builds the network search page from search data that the network RPC service returns
 * asynchronously; filters, results and sorting are only set up once that data arrives. Each search
 * is sent to the service's search call. When the data is editable, a New button offers an empty
 * details form or a wizard, and records can be removed. After a removal the shared network lists
 * are updated. Selecting a record opens its details page, while a separate switch handler makes
 * that network the active one.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.networks.NetworkOrderBy;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.utils.Submodule;

public class NetworksSearchPage extends SearchPage<NetworkQuery, NetworkVO> {

    private NetworkRpcService networkService = NetworkRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.NETWORKS;
    }

    @Override
    protected void initializeComponents() {
        networkService.getSearchData(new RpcCallback<NetworkSearchData>() {
            @Override
            public void onSuccess(NetworkSearchData data) {
                // The query is flagged before anything is built from it, so both the filters and
                // the results configuration receive the flagged instance.
                data.getQuery().setFromMenu(true);
                initialize(data);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Networks.HEADING_LIST));
    }

    @Override
    protected void onSearch(NetworkQuery query,
            RpcCallback<Iterable<NetworkVO>> callback) {
        networkService.search(query, asPageCallback(callback));
    }
    
    private void initialize(NetworkSearchData data) {
        NetworksSearchFilters filters = new NetworksSearchFilters(data);
        if (data.isEditable()) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // One New button carries two entries, each pushing a different anchor onto navigation:
            // an empty details form or the wizard.
            newButton.addAction(message(SystemKeys.Networks.EMPTY), () -> Navigation.push(NetworksPageAnchor.DETAILS));
            newButton.addAction(message(SystemKeys.Networks.WIZARD), () -> Navigation.push(NetworksPageAnchor.WIZARD));
            filters.addAction(newButton, ActionPanel.Position.LEFT);
        }
        initFilters(filters);
        
        NetworksResults results = new NetworksResults();
        // Switching is separate from selection: it passes only the record id to Alnovel and does
        // not navigate.
        results.setSwitchHandler(record -> Alnovel.switchNetwork(record.getId()));
        // Register the remove only if allowed
        if (data.isEditable()) {
            // After a removal, the inherited afterRemoveCallback runs first and
            // UIHelper.updateNetworks follows.
            results.initializeRemove(networkService, record -> {
                afterRemoveCallback.onSuccess(record);
                UIHelper.updateNetworks();
            });
        }
        
        // The results use the same query object as the filters; sorting is registered on its
        // ORDER_BY property with every NetworkOrderBy value, and the display is fixed to a list.
        CustomizableResults<NetworkQuery, NetworkVO> customizableResults = new CustomizableResults<NetworkQuery, NetworkVO>(data.getQuery());
        customizableResults.registerList(results);
        customizableResults.registerSort(NetworkQuery.ORDER_BY, NetworkOrderBy.values());
        customizableResults.setResultType(ResultType.LIST);
        customizableResults.setRecordSelectedListener(new NavigateOnRecordSelected<NetworkVO>() {
            @Override
            protected String resolveHistoryToken(NetworkVO record) {
                // For example, a record with id 7 yields the details anchor token with an "id"
                // parameter of 7.
                return Pages.token(NetworksPageAnchor.DETAILS, "id", record.getId());
            }
        });
        // Results are initialised after the filters, as the last step of setup.
        initResults(customizableResults);
    }
}
