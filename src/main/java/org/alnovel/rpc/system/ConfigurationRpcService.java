/*
 * Asynchronous client interface for configurations. Its third CRUD type parameter is
 * ConfigurationVO. It adds lookup of the active configuration, search support data, an unpaged
 * listing and paged search, each answered through a callback.
 */
package org.alnovel.rpc.system;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationQuery;
import org.alnovel.model.system.configurations.ConfigurationSearchData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.system.ConfigurationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ConfigurationRpcService extends CRUDRpcService<ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    /**
     * Factory for the deferred-binding implementation; callers get the service here.
     */
    static ConfigurationRpcService get() {
        return GWT.create(ConfigurationRpcService.class);
    }

    /**
     * The callback receives the active configuration data for the given configuration.
     */
    void getActiveConfiguration(ConfigurationVO configuration, RpcCallback<ActiveConfigurationData> callback);

    /**
     * Takes only the callback, which receives a ConfigurationSearchData.
     */
    void getSearchData(RpcCallback<ConfigurationSearchData> callback);

    /**
     * Unlike search, this returns the detailed configurations as one unpaged list.
     */
    void list(RpcCallback<List<ConfigurationDetailedVO>> callback);

    /**
     * Runs the query and delivers a single Page of detailed configurations to the callback.
     */
    void search(ConfigurationQuery query, RpcCallback<Page<ConfigurationDetailedVO>> callback);
}
