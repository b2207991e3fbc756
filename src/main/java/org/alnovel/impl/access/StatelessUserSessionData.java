/*
 * Session data authenticated from a principal type, principal and password. The credentials are
 * checked only when user data is first needed: the check runs checkUserAccess as system and caches
 * the result. Channel and access channel are the same value.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.Pin;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Session data created from user credentials
 */
public class StatelessUserSessionData extends UserSessionData {

    private final String channelName;
    private final String principalType;
    private final String principal;
    private final String password;
    /**
     * Both flags feed the arguments of the access check.
     */
    private boolean allowIfPwdExpired;
    private boolean forLogin;
    /**
     * Stays null until the first successful check.
     */
    private SessionHandler.UserCheckResult userCheckResult;

    StatelessUserSessionData(final boolean forLogin, final boolean allowIfPwdExpired, final String channelName, final String principalType, final String principal,
            final String password, final RequestData requestData) {
        super(requestData);
        this.channelName = channelName;
        this.principalType = principalType;
        this.principal = principal;
        this.password = password;
        this.allowIfPwdExpired = allowIfPwdExpired;
        this.forLogin = forLogin;
    }

    @Override
    public String getAccessChannelName() {
        return getChannelName();
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public Pin getPin() {
        return userCheckResult().getPin();
    }

    @Override
    protected Long doGetLoggedBasicUserId() {
        return userCheckResult().getUser().getId();
    }

    @Override
    protected UserPrincipal doGetUserPrincipal() {
        return userCheckResult().getLocateUserResult();
    }

    private SessionHandler.UserCheckResult userCheckResult() {
        if (userCheckResult == null) {
            // The lambda's return value is ignored; the result is kept in the field. If
            // checkUserAccess throws, the field stays null and the next call checks again.
            runAsSystem(() -> {
                final Network network = getNetwork();
                final String remoteAddress = getRemoteAddress();
                final UserLocatorVO locator = new UserLocatorVO();
                locator.setPrincipalType(principalType);
                locator.setPrincipal(principal);
                final SessionHandler sessionHandler = InvocationContext.bean(SessionHandler.class);
                // forLogin is passed as checkIdentityProvider, and allowIfPwdExpired OR forLogin
                // as checkExpiredPassword. For example, forLogin false with allowIfPwdExpired true
                // passes false and true. No required groups are given.
                userCheckResult = sessionHandler.checkUserAccess(forLogin, allowIfPwdExpired || forLogin, network,
                        channelName, remoteAddress, locator, password, null);
                return null;
            });
        }
        return userCheckResult;
    }

}
