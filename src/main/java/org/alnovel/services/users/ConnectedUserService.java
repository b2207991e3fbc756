/*
 * Declares operations on connected users: counting them for a role, reading search data, searching
 * a page of them, and disconnecting either one user or a set of session tokens.
 */
package org.alnovel.services.users;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for connected user
 */
public interface ConnectedUserService extends Service {

    /**
     * Returns a primitive int and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    int countConnectedUsers(Role role);

    /**
     * Both disconnect methods run read-write and return an int instead of void.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int disconnect(UserLocatorVO locator) throws FrameworkException;

    /**
     * Taking a Set means each token is passed at most once.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int disconnectBySessionTokens(Set<String> tokens) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    ConnectedUserSearchData getSearchData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<ConnectedUserVO> search(ConnectedUserQuery params) throws FrameworkException;
}
