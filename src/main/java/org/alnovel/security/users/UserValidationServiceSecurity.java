package org.alnovel.security.users;

import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserValidationService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user validation service. Only logged users call it.
 */
@Security
public class UserValidationServiceSecurity extends BaseServiceSecurity implements UserValidationService {

    @Autowired
    private UserValidationServiceLocal userValidationService;

    @Override
    public void updateUserActivity(final UserActivityType type) throws FrameworkException {
        checkLoggedIn();
        userValidationService.updateUserActivity(type);
    }

    @Override
    public void validateEmailChange(final String key) throws FrameworkException {
        userValidationService.validateEmailChange(key);
    }

    @Override
    public void validateRegistration(final String key) throws FrameworkException {
        userValidationService.validateRegistration(key);
    }
}
