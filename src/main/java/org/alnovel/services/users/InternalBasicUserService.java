/*
 * Declares operations on users given by a UserLocatorVO: viewing and editing a profile, saving a
 * full profile, changing a group, reading the main role and removing a user. The methods that read
 * data run read-only. changeGroup, remove, save and saveFullProfile run read-write.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.services.Service;

/**
 * Service interface for internal basic user
 */
public interface InternalBasicUserService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    void changeGroup(ChangeGroupDTO params);

    @Transaction(TransactionLevel.READ_ONLY)
    BasicChangeGroupData getChangeGroupData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns a wildcard-typed BasicUserEditProfileData, so callers cannot rely on its type
     * argument.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicUserEditProfileData<?> getEditData(UserLocatorVO locator);

    @Transaction(TransactionLevel.READ_ONLY)
    Role getMainRole(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    AbstractViewProfileData getViewProfileData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void remove(UserLocatorVO locator);

    /**
     * Takes a confirmation password next to the DTO. Neither save, remove nor changeGroup declares
     * a checked exception.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void save(UserLocatorVO locator, BasicUserDTO dto, String confirmationPassword);

    /**
     * This method and saveFullProfile use the SaveFullProfile data, params and result types from
     * the server model package, not the shared model types used elsewhere here.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SaveFullProfileData getEditFullProfileData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    SaveFullProfileResult saveFullProfile(SaveFullProfileParams params) throws FrameworkException;
}
