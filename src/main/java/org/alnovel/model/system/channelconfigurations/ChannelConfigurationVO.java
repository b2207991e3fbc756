/*
 * Describes one channel's configuration as it appears in a configuration's listing: the channel
 * plus three flags, each reachable both through plain accessors and through a BasicProperty
 * constant. The flags are independent booleans here, and nothing in the class ties direct, defined
 * and enabled together.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * A channel configuration as listed for a configuration. It is direct when stored by the configuration itself, not
 * inherited.
 */
public class ChannelConfigurationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ChannelVO, ChannelConfigurationVO> CHANNEL = new BasicProperty<>(ChannelConfigurationVO.class, "channel", ChannelVO.class, ChannelConfigurationVO::getChannel, ChannelConfigurationVO::setChannel);
    /**
     * These Boolean constants wrap primitive accessors, so values read through them are autoboxed,
     * and a null written through them fails unboxing with a NullPointerException.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationVO> DEFINED = new BasicProperty<>(ChannelConfigurationVO.class, "defined", Boolean.class, ChannelConfigurationVO::isDefined, ChannelConfigurationVO::setDefined);
    public static final BasicProperty<Boolean, ChannelConfigurationVO> DIRECT = new BasicProperty<>(ChannelConfigurationVO.class, "direct", Boolean.class, ChannelConfigurationVO::isDirect, ChannelConfigurationVO::setDirect);
    public static final BasicProperty<Boolean, ChannelConfigurationVO> ENABLED = new BasicProperty<>(ChannelConfigurationVO.class, "enabled", Boolean.class, ChannelConfigurationVO::isEnabled, ChannelConfigurationVO::setEnabled);

    private ChannelVO channel;
    /**
     * Primitive flags default to false, so a freshly built instance is not defined, not direct and
     * not enabled until its setters are called.
     */
    private boolean defined;
    private boolean direct;
    private boolean enabled;

    public ChannelVO getChannel() {
        return channel;
    }

    public boolean isDefined() {
        return defined;
    }

    public boolean isDirect() {
        return direct;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setDefined(final boolean defined) {
        this.defined = defined;
    }

    public void setDirect(final boolean direct) {
        this.direct = direct;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
