/*
 * Adds to the public user group service the creation of a user's initial group history log.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroupLog;
import org.alnovel.services.users.UserGroupService;

/**
 * Local interface for user group
 */
public interface UserGroupServiceLocal extends UserGroupService {

    UserGroupLog createInitialGroupHistoryLog(User user);
}
