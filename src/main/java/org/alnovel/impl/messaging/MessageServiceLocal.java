package org.alnovel.impl.messaging;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.services.messaging.MessageService;

/**
 * Local interface for internal messages
 */
public interface MessageServiceLocal extends MessageService {

    boolean canSendInviteMessage();

    /**
     * Returns whether the logged user can send messages, to the given user or to anyone when null
     */
    boolean canSendMessage(User user);

    boolean canSendMessageToUser(BasicUser user);

    boolean canViewMessages();

    /**
     * Counts the messages received since the last login of the logged user
     */
    int countNewMessages();

    int countUnreadMessages();
}
