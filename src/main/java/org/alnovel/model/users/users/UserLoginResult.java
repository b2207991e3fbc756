/*
 * Holds what a login returns: the user auth data, the session token and a reason why an identity
 * provider was not linked. UserLoginDetailedResult builds on it with more details. All three
 * fields start null and are set and read independently, and the static property constants pair
 * each field name with its getter and setter.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * The result of a login
 */
public class UserLoginResult extends Bean {

    private static final long serialVersionUID = 411088354L;

    public static final BasicProperty<UserAuthVO, UserLoginResult> USER = new BasicProperty<>(UserLoginResult.class, "user", UserAuthVO.class, UserLoginResult::getUser, UserLoginResult::setUser);
    /**
     * The token is stored as the string it is given; this class neither creates it nor checks it.
     */
    public static final BasicProperty<String, UserLoginResult> SESSION_TOKEN = new BasicProperty<>(UserLoginResult.class, "sessionToken", String.class, UserLoginResult::getSessionToken, UserLoginResult::setSessionToken);
    public static final BasicProperty<IdentityProviderNotLinkReason, UserLoginResult> IDENTITY_PROVIDER_NOT_LINK_REASON = new BasicProperty<>(UserLoginResult.class, "identityProviderNotLinkReason", IdentityProviderNotLinkReason.class, UserLoginResult::getIdentityProviderNotLinkReason, UserLoginResult::setIdentityProviderNotLinkReason);

    private UserAuthVO user;
    private String sessionToken;
    /**
     * An enum value that is null until set; nothing here ties it to whether a user or token is
     * present.
     */
    private IdentityProviderNotLinkReason identityProviderNotLinkReason;

    public IdentityProviderNotLinkReason getIdentityProviderNotLinkReason() {
        return identityProviderNotLinkReason;
    }

    public void setIdentityProviderNotLinkReason(final IdentityProviderNotLinkReason identityProviderNotLinkReason) {
        this.identityProviderNotLinkReason = identityProviderNotLinkReason;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public UserAuthVO getUser() {
        return user;
    }

    public void setUser(final UserAuthVO user) {
        this.user = user;
    }

}
