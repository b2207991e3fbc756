package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.ChannelConfigurationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ChannelConfigurationRpcService extends CRUDRpcService<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

    static ChannelConfigurationRpcService get() {
        return GWT.create(ChannelConfigurationRpcService.class);
    }
}
