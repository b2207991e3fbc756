package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;

/**
 * The principal used to authenticate a user or access client.
 */
public interface UserPrincipal {
    /**
     * The access client used in the authentication.
     */
    AccessClient getAccessClient();

    /**
     * The user account used in the authentication.
     */
    UserAccount getAccount();

    /**
     * The authenticated basic user.
     */
    BasicUser getBasicUser();

    /**
     * The mobile phone used in the authentication.
     */
    MobilePhone getMobilePhone();

    /**
     * The custom field value used in the authentication.
     */
    public UserCustomFieldValue getCustomFieldValue();

    /**
     * The principal value used in the authentication.
     */
    String getPrincipal();

    /**
     * The type of principal that authenticated this user or access client.
     */
    PrincipalType getPrincipalType();

    /**
     * The authentication token that enabled this authentication.
     */
    Token getToken();

    /**
     * Trusted device used to do login
     */
    TrustedDevice getTrustedDevice();
}
