/*
 * Converts a configuration, or another source, into a detailed value object. For a Configuration
 * source, the generic copy leaves out the channel configurations. They are then rebuilt from the
 * configuration's accessor, so each channel gets the setting it actually inherits, and the full
 * URL is added.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.springframework.stereotype.Component;

@Component
public class ConfigurationDetailedVOConverter extends EntityVOConverter<ConfigurationDetailedVO> {

    public ConfigurationDetailedVOConverter() {
        super(ConfigurationDetailedVO.class);
    }

    @Override
    protected void fill(final Object source, final ConfigurationDetailedVO vo,
            Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof Configuration) {
            // The entity's own stored channel configurations are left out here because they are
            // replaced below by the ones resolved through the inheritance chain.
            excludingProperties = ArrayUtils.add(excludingProperties, ConfigurationDetailedVO.CHANNEL_CONFIGURATIONS);
        }
        super.fill(source, vo, excludingProperties, context);

        if (source instanceof Configuration) {
            ConfigurationAccessor accessor = configurationHandler.getAccessor((Configuration) source);
            // Only channels whose resolved channel configuration is enabled are returned, so the
            // list gets one value object for each of them.
            List<Channel> channels = accessor.getChannels();
            List<ChannelConfigurationVO> channelConfigurationVOs = new ArrayList<ChannelConfigurationVO>(channels.size());
            for (Channel channel : channels) {
                // This may come from an ancestor that defines and locks this channel, not from the
                // source itself.
                ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channel);
                channelConfigurationVOs.add(conversionHandler.convert(ChannelConfigurationVO.class, channelConfiguration));
            }
            vo.setChannelConfigurations(channelConfigurationVOs);
            vo.setFullUrl(accessor.getFullUrl());
        }
    }

}
