/*
 * Lists the channel configurations of one configuration, with channel and enabled columns.
 * Selecting a row builds a history token for the details page from the row's channel id and the
 * enclosing configuration's id, the two parameters that ChannelConfigurationDetailsPage reads when
 * it loads.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationData;

public class ChannelConfigurationsResults extends DataTable<ChannelConfigurationVO> {

	public ChannelConfigurationsResults(final ConfigurationData data) {
		setRecordSelectedListener(new NavigateOnRecordSelected<ChannelConfigurationVO>() {
			@Override
			protected String resolveHistoryToken(ChannelConfigurationVO vo) {
				Parameters params = new Parameters();
				params.setLong("channelId", vo.getChannel().getId());
				// The configuration id comes from the table's data, not the row, so every row
				// leads to the same configuration with a different channel.
				params.setLong("configurationId", data.getDto().getId());
				return Pages.token(ChannelConfigurationsPageAnchor.DETAILS, params);
			}
		});
		addColumn(new PropertyColumn<>(SystemKeys.ChannelConfigurations.CHANNEL, ChannelConfigurationVO.CHANNEL));
		addColumn(new PropertyColumn<>(SystemKeys.ChannelConfigurations.ENABLED, ChannelConfigurationVO.ENABLED));
	}
}
