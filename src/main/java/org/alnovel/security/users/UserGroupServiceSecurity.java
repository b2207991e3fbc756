/*
 * Checks a permission before each call reaches the local service, and returns the service's result
 * unchanged. The history log query only reads, yet it is held to the manage permission, not the
 * view one.
 */
package org.alnovel.security.users;

import org.alnovel.impl.users.UserGroupServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserGroupService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user group service. Only logged users call it, reading with USER_GROUP_VIEW and changing with USER_GROUP_MANAGE.
 */
@Security
public class UserGroupServiceSecurity extends BaseServiceSecurity implements UserGroupService {

    @Autowired
    private UserGroupServiceLocal userGroupService;

    @Override
    public Long changeGroup(final ChangeGroupDTO dto) {
        // No separate login check is made here; checkPermission alone gates the call, and the
        // local service runs only if it returns normally.
        checkPermission(Permission.USER_GROUP_MANAGE);
        return userGroupService.changeGroup(dto);
    }

    @Override
    public boolean existsInGroupHistoryLog(final Long groupId) {
        // A caller with USER_GROUP_VIEW alone can read the change data but gets no answer here.
        checkPermission(Permission.USER_GROUP_MANAGE);
        return userGroupService.existsInGroupHistoryLog(groupId);
    }

    @Override
    public ChangeGroupData getChangeGroupData(final UserLocatorVO locator) {
        checkPermission(Permission.USER_GROUP_VIEW);
        return userGroupService.getChangeGroupData(locator);
    }
}
