/*
 * Adds setters to DelegatingUserPrincipal so its parts can be replaced, plus a default initFrom
 * that copies another principal part by part through those setters.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;

public interface DelegatingMutableUserPrincipal extends DelegatingUserPrincipal {

    /**
     * All eight setters are called even when other is null. Passing null therefore clears the
     * principal type, user, access client, token, custom field value, mobile phone, account and
     * trusted device, leaving nothing from an earlier state.
     */
    default void initFrom(final UserPrincipal other) {
        setPrincipalType(other == null ? null : other.getPrincipalType());
        setBasicUser(other == null ? null : other.getBasicUser());
        setAccessClient(other == null ? null : other.getAccessClient());
        setToken(other == null ? null : other.getToken());
        setCustomFieldValue(other == null ? null : other.getCustomFieldValue());
        setMobilePhone(other == null ? null : other.getMobilePhone());
        setAccount(other == null ? null : other.getAccount());
        setTrustedDevice(other == null ? null : other.getTrustedDevice());
    }

    void setAccessClient(AccessClient accessClient);

    void setAccount(UserAccount account);

    void setBasicUser(BasicUser basicUser);

    void setCustomFieldValue(UserCustomFieldValue customFieldValue);

    void setMobilePhone(MobilePhone mobilePhone);

    void setPrincipalType(PrincipalType princialType);

    void setToken(Token token);

    void setTrustedDevice(TrustedDevice trustedDevice);
}
