/*
 * Search page for OIDC clients. initializeComponents loads the search data asynchronously, and
 * only its callback builds the filters and results. Management rights in that data decide whether
 * a New action and a remove column appear. Each search is forwarded to the RPC service with the
 * query it receives.
 */
package org.alnovel.client.app.access.oidcclients;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.oidcclients.OidcClientQuery;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.OidcClientRpcService;
import org.alnovel.utils.Submodule;

public class OidcClientsSearchPage extends SearchPage<OidcClientQuery, OidcClientVO> {
    private OidcClientRpcService oidcClientService = OidcClientRpcService.get();
    /**
     * Set by the getSearchData callback and then read by initialize.
     */
    private OidcClientSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.OIDC_CLIENTS;
    }

    @Override
    protected void initializeComponents() {
        oidcClientService.getSearchData(result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.OidcClients.HEADING_LIST));
    }

    @Override
    protected void onSearch(OidcClientQuery query, RpcCallback<Iterable<OidcClientVO>> callback) {
        oidcClientService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        OidcClientSearchFilters filters = new OidcClientSearchFilters(data);
        if (data.isCanManage()) {
            // New pushes the details anchor with no id parameter.
            filters.addAction(message(GeneralKeys.Ui.NEW), q -> Navigation.push(OidcClientsPageAnchor.DETAILS), ActionPanel.Position.LEFT);
        }
        initFilters(filters);
        OidcClientsResults results = new OidcClientsResults(data);
        if (data.isCanManage()) {
            // Removal reports through the inherited updateCallback. The listener only takes effect
            // because the results constructor created the remove column from the same data.
            results.setRemoveListener(vo -> oidcClientService.remove(vo.getId(), updateCallback));
        }
        initResults(results);
    }
}
