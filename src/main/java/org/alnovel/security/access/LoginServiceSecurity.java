/*
 * Guards the login service. Plain login, logout and reading the authenticated user pass through
 * with no check. Secondary password handling and session replacement need a logged-in user.
 * Reading login data and logging in another user need the connected users login permission, and
 * logging out another user needs the manage permission. loginUser differs from the rest because it
 * checks again after delegating, comparing the user in the result with the users the caller
 * manages.
 */
package org.alnovel.security.access;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.LoginService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class LoginServiceSecurity extends BaseServiceSecurity implements LoginService {

    @Autowired
    private LoginServiceLocal loginService;

    @Override
    public void checkSecondaryPassword(final String password) {
        checkLoggedIn();
        // The logged-in check runs first, so guests are refused before the password reaches the
        // local service.
        loginService.checkSecondaryPassword(password);
    }

    @Override
    public UserAuthVO getAuthenticatedUser() throws FrameworkException {
        return loginService.getAuthenticatedUser();
    }

    @Override
    public LoginData getLoginData(final String channelName, final Long deviceId, final PinLocatorVO pinLocator) {
        // Login data for a channel, device and PIN is reserved for callers who may log in other
        // users.
        checkPermission(Permission.CONNECTED_USERS_LOGIN);
        return loginService.getLoginData(channelName, deviceId, pinLocator);
    }

    @Override
    public PasswordInputDTO getSecondaryPasswordInput() {
        checkLoggedIn();
        return loginService.getSecondaryPasswordInput();
    }

    @Override
    public UserLoginResult login(final LoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // No session check is applied, so guests reach the local login directly.
        return loginService.login(params);
    }

    @Override
    public UserLoginDetailedResult loginUser(final UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        checkPermission(Permission.CONNECTED_USERS_LOGIN);
        // The login runs first because the target user is only known from its result; the check
        // below decides whether that result is returned.
        UserLoginDetailedResult result = loginService.loginUser(params);
        BasicUserVO user = result.getUser().getUser();
        // A result whose user has no id, or whose user the caller does not manage, is denied. For
        // example, a caller with the permission logging in someone outside the users they manage
        // gets PermissionDeniedException instead of the result.
        if (user.getId() == null || !getSessionData().manages(getUser(user))) {
            throw new PermissionDeniedException();
        }
        return result;
    }

    @Override
    public void logout() throws FrameworkException {
        loginService.logout();
    }

    @Override
    public boolean logoutUser(final String token) throws FrameworkException {
        // Ending another session by token is a management action, so it needs the manage
        // permission rather than the login one.
        checkPermission(Permission.CONNECTED_USERS_MANAGE);
        return loginService.logoutUser(token);
    }

    @Override
    public String replaceSession() throws FrameworkException {
        // Only a logged-in user can replace the session; the returned string comes unchanged from
        // the local service.
        checkLoggedIn();
        return loginService.replaceSession();
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
