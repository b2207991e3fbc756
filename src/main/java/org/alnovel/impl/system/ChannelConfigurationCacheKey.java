/*
 * Immutable cache key pairing a channel id with a configuration id, with value equality on both
 * ids.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of the configuration of a channel resolved for a configuration
 */
public class ChannelConfigurationCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long channelId;
    private final Long configurationId;

    public ChannelConfigurationCacheKey(final Long channelId, final Long configurationId) {
        this.channelId = channelId;
        this.configurationId = configurationId;
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof ChannelConfigurationCacheKey)) {
            return false;
        }
        final ChannelConfigurationCacheKey other = (ChannelConfigurationCacheKey) obj;
        // Objects.equals lets either id be null, and two keys with the same null ids are equal.
        return Objects.equals(channelId, other.channelId) && Objects.equals(configurationId, other.configurationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, configurationId);
    }

    @Override
    public String toString() {
        // A channel 5 with configuration 3 prints as "5@3".
        return channelId + "@" + configurationId;
    }
}
