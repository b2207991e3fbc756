/*
 * Declares read-write operations on fcm tokens: assigning one, replacing an old token with a new
 * one, and removing one for a set of users.
 */
package org.alnovel.services.users;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for fcm token
 */
public interface FcmTokenService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    void assign(String token) throws FrameworkException;

    /**
     * The users are given as a Set of Long ids, so each id appears at most once.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(String token, Set<Long> users) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void replace(String oldToken, String newToken) throws FrameworkException;
}
