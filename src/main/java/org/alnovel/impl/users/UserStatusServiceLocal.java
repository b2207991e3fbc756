package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.services.users.UserStatusService;

public interface UserStatusServiceLocal extends UserStatusService {

    /**
     * Opens the status history of a new user or operator with its current status
     */
    void createStatusLog(BasicUser user);

    /**
     * Returns the statuses the logged user can change the given user or operator to
     */
    List<UserStatus> getPossibleNewStatuses(BasicUser user);

    /**
     * Returns the statuses the logged user can filter by when searching users, or brokered users when brokered is set
     */
    List<UserStatus> getStatusesForUserSearch(boolean brokered);
}
