package org.alnovel.services.messaging;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for message categories
 */
public interface MessageCategoryService extends Service {

    /**
     * Lists the message categories of the current network
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<MessageCategoryVO> list() throws FrameworkException;
}
