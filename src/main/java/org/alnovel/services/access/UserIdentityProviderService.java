/*
 * Declares operations on a user's links to identity providers: read-only list data for a
 * UserLocatorVO, and two read-write actions, disable and unlink. Each of the two actions names
 * both a user locator and an IdentityProviderVO.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the links between users and identity providers
 */
public interface UserIdentityProviderService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    void disable(UserLocatorVO locator, IdentityProviderVO provider) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    UserIdentityProviderListData getListData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Takes the same arguments as disable, so the pair is told apart only by the method called.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unlink(UserLocatorVO locator, IdentityProviderVO provider) throws FrameworkException;
}
