/*
 * Names the channel and the configuration that a channel configuration edit is loaded for, as a
 * bean with two fields plus BasicProperty constants that expose each field by name, type and
 * accessor pair.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Identifies the channel configuration to edit
 */
public class ChannelConfigurationDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs the declaring class, the property name, its value type and method
     * references to the getter and setter, so code holding the constant can read or write that
     * field on any instance; the name string repeats the field name.
     */
    public static final BasicProperty<ChannelVO, ChannelConfigurationDataParams> CHANNEL = new BasicProperty<>(ChannelConfigurationDataParams.class, "channel", ChannelVO.class, ChannelConfigurationDataParams::getChannel, ChannelConfigurationDataParams::setChannel);
    public static final BasicProperty<ConfigurationVO, ChannelConfigurationDataParams> CONFIGURATION = new BasicProperty<>(ChannelConfigurationDataParams.class, "configuration", ConfigurationVO.class, ChannelConfigurationDataParams::getConfiguration, ChannelConfigurationDataParams::setConfiguration);

    private ChannelVO channel;
    private ConfigurationVO configuration;

    public ChannelVO getChannel() {
        return channel;
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }
}
