package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key for a cached channel, found by internal name within a network (or globally when the network id is null)
 */
public class ChannelCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String internalName;
    private final Long networkId;

    public ChannelCacheKey(final String internalName, final Long networkId) {
        this.internalName = internalName;
        this.networkId = networkId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ChannelCacheKey)) {
            return false;
        }
        final ChannelCacheKey other = (ChannelCacheKey) obj;
        return Objects.equals(internalName, other.internalName) && Objects.equals(networkId, other.networkId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(internalName, networkId);
    }

    @Override
    public String toString() {
        return internalName + "@" + networkId;
    }

}
