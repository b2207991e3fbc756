package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.rest.model.UserStatusEnum;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to the user status
 */
@Component
public class UserStatusApiHelper {

    public UserStatusEnum toUserStatusEnum(final UserStatus status) {
        return ApiHelper.byName(status, UserStatusEnum.class);
    }
}
