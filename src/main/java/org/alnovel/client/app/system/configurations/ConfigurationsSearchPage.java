/*
 * A search page for configurations that first fetches search data over RPC. From that data it
 * builds the filter panel and the results table, then runs searches through the RPC service with a
 * page callback. The user's permissions shape the table. Manage permission adds the preview column
 * and removal; view permission makes names hierarchical. After each search, the filter panel's
 * options are refreshed from the returned page.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationQuery;
import org.alnovel.model.system.configurations.ConfigurationSearchData;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.Page;
import org.alnovel.utils.Submodule;

public class ConfigurationsSearchPage extends SearchPage<ConfigurationQuery, ConfigurationDetailedVO> {

    private ConfigurationRpcService configurationService = ConfigurationRpcService.get();

    private ConfigurationSearchData data;
    private ConfigurationSearchFilters searchFiltersPanel;
    private boolean editable;
    private boolean hierarchical;
    private ConfigurationsResults results;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.CONFIGURATIONS;
    }

    @Override
    protected void initializeComponents() {
    	// Filters and results exist only after this callback; onAfterSearch dereferences
    	// searchFiltersPanel and so depends on a search finishing after this point.
    	configurationService.getSearchData(result -> {
            data = result;
            searchFiltersPanel = new ConfigurationSearchFilters(data);
            initFilters(searchFiltersPanel);
            
            // The manage permission is passed as showActiveView, so only managers see the preview
            // column and remove actions.
            editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
            hierarchical = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW);
            results = new ConfigurationsResults(hierarchical, editable);
            results.setRecordSelectedListener(new NavigateOnRecordSelected<ConfigurationDetailedVO>() {
                @Override
                protected String resolveHistoryToken(ConfigurationDetailedVO record) {
                    // Selecting a row opens the DETAILS page for that configuration's id.
                    return Pages.token(ConfigurationsPageAnchor.DETAILS, "id", record.getId());
                }
            });
            if (editable) {
            	// Removal is wired up only for users with manage permission, using the inherited
            	// after-remove callback.
            	results.initializeRemove(configurationService, afterRemoveCallback);
            }
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Configurations.HEADING_LIST));
    }

    @Override
    protected void onAfterSearch(Iterable<ConfigurationDetailedVO> results) {
        // The cast relies on search results being a Page, as delivered through asPageCallback in
        // onSearch.
        searchFiltersPanel.updateNewOptions((Page<ConfigurationDetailedVO>) results);
    }

    @Override
    protected void onSearch(ConfigurationQuery query, RpcCallback<Iterable<ConfigurationDetailedVO>> callback) {
    	configurationService.search(query, asPageCallback(callback));
    }
}
