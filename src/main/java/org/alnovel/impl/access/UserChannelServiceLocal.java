package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;

/**
 * Local interface of the service for the channels each user may access
 */
public interface UserChannelServiceLocal {

    /**
     * Enables the given channel for the given user
     */
    void enableChannel(User user, Channel channel);

    /**
     * Lists the channels the given user may access
     */
    List<Channel> getAccessibleChannels(BasicUser user);

    /**
     * Returns whether the given user may access the given channel
     */
    boolean isChannelAccessible(BasicUser user, Channel channel);

}
