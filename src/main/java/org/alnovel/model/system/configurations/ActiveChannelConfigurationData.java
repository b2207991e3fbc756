/*
 * Describes one channel as resolved for a configuration: the channel reference, an enabled flag,
 * how users get access to it, and three password-type references named access, confirmation and
 * secondary. Instances are elements of the channelConfigurations list of ActiveConfigurationData.
 * Each field has a getter, a setter and a descriptor constant built from those two method
 * references.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

/**
 * How a channel is resolved for a configuration
 */
public class ActiveChannelConfigurationData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData> ACCESS_PASSWORD = new BasicProperty<>(ActiveChannelConfigurationData.class, "accessPassword", PasswordTypeVO.class, ActiveChannelConfigurationData::getAccessPassword, ActiveChannelConfigurationData::setAccessPassword);
    public static final BasicProperty<ChannelVO, ActiveChannelConfigurationData> CHANNEL = new BasicProperty<>(ActiveChannelConfigurationData.class, "channel", ChannelVO.class, ActiveChannelConfigurationData::getChannel, ActiveChannelConfigurationData::setChannel);
    public static final BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData> CONFIRMATION_PASSWORD = new BasicProperty<>(ActiveChannelConfigurationData.class, "confirmationPassword", PasswordTypeVO.class, ActiveChannelConfigurationData::getConfirmationPassword, ActiveChannelConfigurationData::setConfirmationPassword);
    /**
     * ENABLED uses isEnabled because the field is primitive; writing a null Boolean through this
     * descriptor would fail when it is unboxed for setEnabled.
     */
    public static final BasicProperty<Boolean, ActiveChannelConfigurationData> ENABLED = new BasicProperty<>(ActiveChannelConfigurationData.class, "enabled", Boolean.class, ActiveChannelConfigurationData::isEnabled, ActiveChannelConfigurationData::setEnabled);
    public static final BasicProperty<PasswordTypeVO, ActiveChannelConfigurationData> SECONDARY_PASSWORD = new BasicProperty<>(ActiveChannelConfigurationData.class, "secondaryPassword", PasswordTypeVO.class, ActiveChannelConfigurationData::getSecondaryPassword, ActiveChannelConfigurationData::setSecondaryPassword);
    /**
     * USER_ACCESS takes one of DEFAULT_DISABLED, DEFAULT_ENABLED or ENFORCED_ENABLED, or null when
     * never set, since the field has no default value.
     */
    public static final BasicProperty<UserChannelAccess, ActiveChannelConfigurationData> USER_ACCESS = new BasicProperty<>(ActiveChannelConfigurationData.class, "userAccess", UserChannelAccess.class, ActiveChannelConfigurationData::getUserAccess, ActiveChannelConfigurationData::setUserAccess);

    /**
     * The three password-type fields are independent and may each be null; none is derived from
     * another or from the enabled flag.
     */
    private PasswordTypeVO accessPassword;
    private ChannelVO channel;
    private PasswordTypeVO confirmationPassword;
    /**
     * A primitive, so a new instance reads false; enabled and userAccess are set separately and no
     * rule here ties a false enabled to any userAccess value.
     */
    private boolean enabled;
    private PasswordTypeVO secondaryPassword;
    private UserChannelAccess userAccess;

    public PasswordTypeVO getAccessPassword() {
        return accessPassword;
    }

    public ChannelVO getChannel() {
        return channel;
    }

    public PasswordTypeVO getConfirmationPassword() {
        return confirmationPassword;
    }

    public PasswordTypeVO getSecondaryPassword() {
        return secondaryPassword;
    }

    /**
     * Returns null until setUserAccess is called, so a switch over the result needs a null check
     * first.
     */
    public UserChannelAccess getUserAccess() {
        return userAccess;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccessPassword(final PasswordTypeVO accessPassword) {
        this.accessPassword = accessPassword;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setConfirmationPassword(final PasswordTypeVO confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setSecondaryPassword(final PasswordTypeVO secondaryPassword) {
        this.secondaryPassword = secondaryPassword;
    }

    public void setUserAccess(final UserChannelAccess userAccess) {
        this.userAccess = userAccess;
    }
}
