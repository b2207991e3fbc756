/*
 * Asynchronous client interface for channel configurations. It inherits the CRUD calls, typed with
 * the DTO, data and data-params classes, and adds a listing scoped to one configuration. Results
 * are delivered through callbacks.
 */
package org.alnovel.rpc.system;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.ChannelConfigurationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ChannelConfigurationRpcService extends CRUDRpcService<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

    /**
     * Callers obtain the service through this factory rather than implementing the interface.
     */
    static ChannelConfigurationRpcService get() {
        // GWT.create resolves the implementation through deferred binding.
        return GWT.create(ChannelConfigurationRpcService.class);
    }

    /**
     * Returns nothing directly; the callback receives the channel configurations belonging to the
     * given configuration.
     */
    void list(ConfigurationVO configuration, RpcCallback<List<ChannelConfigurationVO>> callback);
}
