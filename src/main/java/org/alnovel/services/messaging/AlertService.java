/*
 * Handles two kinds of alert side by side, system and user. Each kind has its own search data
 * method with no arguments and its own paged search by query. Alerts can also be removed one at a
 * time by id or as a set of ids, and these two removal methods are the only ones marked
 * READ_WRITE.
 */
package org.alnovel.services.messaging;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertSearchData;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for alerts
 */
public interface AlertService extends Service {

    /**
     * Takes no argument, like getUserSearchData below.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SystemAlertSearchData getSystemSearchData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    UserAlertSearchData getUserSearchData() throws FrameworkException;

    /**
     * Marks an alert as removed
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Takes a Set, so a repeated id is passed only once.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Set<Long> ids) throws FrameworkException;

    /**
     * Returns a Page of SystemAlertVO, while searchUser returns a Page of UserAlertVO from its own
     * query type.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<SystemAlertVO> searchSystem(SystemAlertQuery query) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserAlertVO> searchUser(UserAlertQuery query) throws FrameworkException;
}
