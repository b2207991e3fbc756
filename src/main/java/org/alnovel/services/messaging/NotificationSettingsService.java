/*
 * Declares reading and saving a user's notification settings. Reading runs under a read-only
 * transaction and saving under a read-write one.
 */
package org.alnovel.services.messaging;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the notifications users choose to receive
 */
public interface NotificationSettingsService extends Service {

    /**
     * The return type D is inferred from the caller's assignment target. The caller therefore
     * picks which NotificationSettingsData subtype it expects for the given user.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    <D extends NotificationSettingsData> D getData(UserLocatorVO user) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void save(NotificationSettingsDTO settings) throws FrameworkException;
}
