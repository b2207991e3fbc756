/*
 * Checks that a user is logged in, then hands the status change parameters to the local service.
 */
package org.alnovel.security.users;

import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserStatusService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user status service. Only logged users call it.
 */
@Security
public class UserStatusServiceSecurity extends BaseServiceSecurity implements UserStatusService {

    @Autowired
    private UserStatusServiceLocal userStatusService;

    @Override
    public void changeStatus(final ChangeUserStatusParams params) throws FrameworkException {
        // Only login is checked here; which users' status the caller may change is not checked in
        // this class.
        checkLoggedIn();
        userStatusService.changeStatus(params);
    }
}
