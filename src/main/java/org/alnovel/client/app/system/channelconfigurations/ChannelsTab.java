/*
 * Tab on a configuration's details page listing its channel configurations. It keeps the
 * configuration data it was built with, passes it to the results table, and lists channels by the
 * configuration's id.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.system.configurations.ConfigurationDetailsPage;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.system.ChannelConfigurationRpcService;

/**
 * Tab of a configuration listing its channel configurations
 */
public class ChannelsTab extends ListPageTab<ChannelConfigurationVO> {

    private ConfigurationData data;

    public ChannelsTab(final ConfigurationData data) {
        // The tab id comes from ConfigurationDetailsPage, so the page and the tab use the same
        // identifier.
        super(ConfigurationDetailsPage.CHANNELS_TAB_ID);
        this.data = data;
    }

    @Override
    protected void initialize() {
        initResults(new ChannelConfigurationsResults(data));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<ChannelConfigurationVO>> callback) {
        // Only the configuration id is sent, wrapped in a new ConfigurationVO; asListCallback
        // adapts the list result to the iterable callback.
        ChannelConfigurationRpcService.get().list(new ConfigurationVO(data.getDto().getId()), asListCallback(callback));
    }
}
