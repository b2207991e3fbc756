package org.alnovel.impl.access;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.services.access.LoginService;
import org.alnovel.utils.Pair;

/**
 * Local extension of the login service, used by other server-side services. Besides the public
 * operations, it creates sessions directly, whether for an already logged user or from trusted
 * device parameters. It also reads and purges a user's login history, and builds login form data
 * for a channel entity rather than a channel name.
 */
public interface LoginServiceLocal extends LoginService {

    /**
     * Creates a new session, with optional params:
     * <ul>
     * <li>if customSessionTimeout is not null, sets a custom login time out;</li>
     * <li>deviceConfirmationId, deviceId and HMAC are the trusted device parameters, required when there is no logged user.</li>
     * </ul>
     *
     * @param identityProviderRequestId Optionally, the id of the identity provider request which associates the authentication with an internal principal.
     * @return the created session and, if linking with the identity provider was not done, the reason
     *
     * @throws LoginException if the trusted device is not found or the device confirmation is invalid
     */
    Pair<Session, IdentityProviderNotLinkReason> doLogin(TimeInterval customSessionTimeout, Long deviceConfirmationId, Long deviceId, String hmac,
            String identityProviderRequestId);

    /**
     * Performs a login of a user.
     */
    Session doLoginUser(UserLoginDTO params);

    /**
     * Returns the first and last logins for the given user
     */
    DateRange getFirstAndLastLogin(BasicUser user);

    /**
     * Returns the data needed for the login, based on the given channel and trusted device
     */
    LoginData getLoginData(Channel channel, Long deviceId, PinLocatorVO pinLocator);

    /**
     * Remove all login history logs for the given user
     */
    void removeAllLogs(BasicUser basicUser);

}
