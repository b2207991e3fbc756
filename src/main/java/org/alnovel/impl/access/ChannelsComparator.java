package org.alnovel.impl.access;

import java.util.Comparator;

import org.alnovel.entities.access.Channel;
import org.alnovel.model.access.channels.BuiltInChannel;

/**
 * Orders channels as they are listed: the built-in channels first, in their declaration order, then the custom channels by
 * name
 */
public class ChannelsComparator implements Comparator<Channel> {

    private static final ChannelsComparator INSTANCE = new ChannelsComparator();

    public static ChannelsComparator getInstance() {
        return INSTANCE;
    }

    private ChannelsComparator() {
    }

    @Override
    public int compare(final Channel c1, final Channel c2) {
        final BuiltInChannel b1 = BuiltInChannel.getByInternalName(c1.getInternalName());
        final BuiltInChannel b2 = BuiltInChannel.getByInternalName(c2.getInternalName());
        if (b1 != null || b2 != null) {
            return b1 == null ? 1 : b2 == null ? -1 : b1.compareTo(b2);
        }
        return c1.compareTo(c2);
    }
}
