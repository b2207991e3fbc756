package org.alnovel.services.messaging;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for internal messages
 */
public interface MessageService extends Service {

    /**
     * Sends a message, returning the id of the sent message
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long send(SendMessageDTO message) throws FrameworkException;
}
