package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserValidationService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user validation service. The keys sent by e-mail are validated by anyone who has them; the validations
 * are sent again or done without key by those who manage the user, as its profile actions offer.
 */
@Security
public class UserValidationServiceSecurity extends BaseServiceSecurity implements UserValidationService {

    @Autowired
    private UserValidationServiceLocal userValidationService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    @Override
    public void manuallyValidateEmailChange(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser user = checkManaged(locator);
        // The new e-mail is set by those who may edit the e-mail: the administrator or broker of an operator's owner
        final SessionData sessionData = getSessionData();
        if (user instanceof User ? !profileFieldHandler.isAllowed(user, BasicProfileField.EMAIL, ProfileFieldAction.EDIT)
                : !sessionData.isAdminOf(user.getUser()) && !sessionData.isBrokerOf(user.getUser())) {
            throw new PermissionDeniedException();
        }
        userValidationService.manuallyValidateEmailChange(locator);
    }

    @Override
    public void manuallyValidateRegistration(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser user = checkPendingUsersManaged(locator);
        final SessionData sessionData = getSessionData();
        if (!(user instanceof User) && !sessionData.isAdminOf(user.getUser()) && !sessionData.isBrokerOf(user.getUser())) {
            throw new PermissionDeniedException();
        }
        userValidationService.manuallyValidateRegistration(locator);
    }

    @Override
    public void resendEmailChangeEmail(final UserLocatorVO locator) throws FrameworkException {
        checkManaged(locator);
        userValidationService.resendEmailChangeEmail(locator);
    }

    @Override
    public void resendRegistrationValidationEmail(final UserLocatorVO locator) throws FrameworkException {
        checkPendingUsersManaged(locator);
        userValidationService.resendRegistrationValidationEmail(locator);
    }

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

    /**
     * Returns the located user, which the logged user must manage, not being the user itself
     */
    private BasicUser checkManaged(final UserLocatorVO locator) {
        final BasicUser user = getUser(locator);
        if (user.equals(getSessionData().getLoggedBasicUser())) {
            throw new PermissionDeniedException();
        }
        checkManagesUser(user);
        return user;
    }

    /**
     * Returns the located user, which the logged user must manage: users pending validation by the permission to manage them
     */
    private BasicUser checkPendingUsersManaged(final UserLocatorVO locator) {
        if (locator == null) {
            throw new PermissionDeniedException();
        }
        final BasicUser user = getUser(locator);
        if (user instanceof User) {
            checkPermission(Permission.PENDING_USERS_MANAGE);
        } else {
            checkManagesUser(user);
        }
        return user;
    }
}
