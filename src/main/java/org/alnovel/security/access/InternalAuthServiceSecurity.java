/*
 * Guards the internal authentication service by checking session state before delegating to the
 * local implementation. Logging in is refused when a session already exists, and setting session
 * properties is refused when none exists, so the two calls require opposite states. Logging in
 * another user needs the connected users login permission. Reading the current auth and the
 * session properties is passed through, and no entity check is supplied.
 */
package org.alnovel.security.access;

import javax.validation.constraints.NotNull;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.InternalAuthServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.SessionPropertiesVO;
import org.alnovel.server.model.access.login.SetSessionPropertiesDTO;
import org.alnovel.services.access.InternalAuthService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InternalAuthServiceSecurity extends BaseServiceSecurity implements InternalAuthService {

    @Autowired
    private InternalAuthServiceLocal internalAuthService;

    @Override
    public AuthVO getCurrentAuth() throws FrameworkException {
        return internalAuthService.getCurrentAuth();
    }

    @Override
    public SessionPropertiesVO getSessionProperties() throws FrameworkException {
        return internalAuthService.getSessionProperties();
    }

    @Override
    public AuthVO login(final TimeIntervalDTO sessionTimeout, final Long deviceConfirmationId, final Long deviceId, final String hmac, final String identityProviderRequestId) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        SessionData sessionData = getSessionData();
        // The check looks at the session object rather than a logged-in flag, so any existing
        // session blocks a new login.
        if (sessionData.getSession() != null) {
            // Already logged in
            throw new PermissionDeniedException();
        }
        // The device confirmation id, device id, hmac and identity provider request id are
        // forwarded untouched; which of them the login uses is decided by the local service.
        return internalAuthService.login(sessionTimeout, deviceConfirmationId, deviceId, hmac, identityProviderRequestId);
    }

    @Override
    public AuthVO loginUser(final UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // Permission is checked before the local login, so a caller without it never starts one.
        checkPermission(Permission.CONNECTED_USERS_LOGIN);
        return internalAuthService.loginUser(params);
    }

    @Override
    public void setSessionProperties(@NotNull final SetSessionPropertiesDTO properties) throws FrameworkException {
        SessionData sessionData = getSessionData();
        // A guest has no session and is denied here before any property is changed.
        if (sessionData.getSession() == null) {
            // Should be logged in
            throw new PermissionDeniedException();
        }
        internalAuthService.setSessionProperties(properties);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
