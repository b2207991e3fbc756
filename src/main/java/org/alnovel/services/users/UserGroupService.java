/*
 * Declares reading the change-group data for a located user, changing a group through a
 * ChangeGroupDTO, and checking whether a group id appears in the group history log. None of the
 * three declares a checked exception.
 */
package org.alnovel.services.users;

import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for user group
 */
public interface UserGroupService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    boolean existsInGroupHistoryLog(Long groupId);

    @Transaction(TransactionLevel.READ_ONLY)
    ChangeGroupData getChangeGroupData(UserLocatorVO locator);

    @Transaction(TransactionLevel.READ_WRITE)
    Long changeGroup(ChangeGroupDTO dto);
}
