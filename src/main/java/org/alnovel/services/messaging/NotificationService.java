/*
 * Declares the notification operations for the logged user: a status summary, a paged search and
 * marking every notification read. Marking them read is the only one under a read-write
 * transaction.
 */
package org.alnovel.services.messaging;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for the notifications of the logged user
 */
public interface NotificationService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    NotificationsStatusVO getNotificationsStatus() throws FrameworkException;

    /**
     * Takes no user or ids, so which notifications it acts on comes from the calling context.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAllRead() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<NotificationVO> search(NotificationQuery query) throws FrameworkException;
}
