package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the status of users and operators
 */
public interface UserStatusService extends Service {

    /**
     * Changes the status of a user or operator, keeping the history of its statuses
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeStatus(ChangeUserStatusParams params) throws FrameworkException;
}
