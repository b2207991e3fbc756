/*
 * Guards message sending in two steps: the session must be logged in, and the local message
 * service must report that sending is allowed. Only then is the message handed to the local
 * service, which returns the new message's id.
 */
package org.alnovel.security.messaging;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.MessageService;

/**
 * Security implementation for {@link MessageService}: messages are sent by logged users, as the service allows for each recipient
 */
@Security
public class MessageServiceSecurity extends BaseServiceSecurity implements MessageService {

    @Autowired
    private MessageServiceLocal messageService;

    @Override
    public Long send(final SendMessageDTO message) throws FrameworkException {
        // Runs first, so a guest never reaches the sending check below.
        checkLoggedIn();
        // The local service is asked with a null argument; if it answers false, the call stops
        // with PermissionDeniedException before anything is sent.
        if (!messageService.canSendMessage(null)) {
            throw new PermissionDeniedException();
        }
        return messageService.send(message);
    }
}
