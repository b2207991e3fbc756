package org.alnovel.impl.messaging;

import java.util.List;

import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.services.messaging.MessageCategoryService;

/**
 * Local interface for message categories
 */
public interface MessageCategoryServiceLocal extends MessageCategoryService {

    /**
     * Lists the categories the logged user can send messages to
     */
    List<MessageCategory> getAccessible();
}
