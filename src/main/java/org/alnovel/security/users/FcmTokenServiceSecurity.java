/*
 * Passes push-token operations to the local token service once a logged session is confirmed.
 * These are assigning a token, removing one for a set of user ids, and replacing an old token with
 * a new one. Token values and the user id set go through untouched, and this layer checks neither.
 */
package org.alnovel.security.users;

import java.util.Set;

import org.alnovel.impl.users.FcmTokenServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.FcmTokenService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the fcm token service. Only logged users call it.
 */
@Security
public class FcmTokenServiceSecurity extends BaseServiceSecurity implements FcmTokenService {

    @Autowired
    private FcmTokenServiceLocal fcmTokenService;

    @Override
    public void assign(final String token) throws FrameworkException {
        checkLoggedIn();
        fcmTokenService.assign(token);
    }

    @Override
    public void remove(final String token, final Set<Long> users) throws FrameworkException {
        checkLoggedIn();
        fcmTokenService.remove(token, users);
    }

    @Override
    public void replace(final String oldToken, final String newToken) throws FrameworkException {
        checkLoggedIn();
        fcmTokenService.replace(oldToken, newToken);
    }
}
