package org.alnovel.impl.system;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.services.system.ChannelConfigurationService;

/**
 * Local interface for the configurations of channels
 */
public interface ChannelConfigurationServiceLocal extends ChannelConfigurationService,
        CRUDServiceLocal<ChannelConfiguration, ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

    /**
     * Returns whether trusted devices can be activated in the given channel
     */
    boolean canActivateTrustedDevice(Channel channel);

    /**
     * Returns whether a device can confirm operations of the given usage in the given channel
     */
    boolean isDeviceSupported(CredentialUsage usage, Channel channel);

    /**
     * Returns whether the password type is the access password of some channel
     */
    boolean isUsedForAccess(PasswordType passwordType) throws FrameworkException;
}
