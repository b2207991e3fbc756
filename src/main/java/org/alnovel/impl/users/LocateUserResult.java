/*
 * Records the outcome of locating a user, together with the resolved principal values. Those
 * values are the principal type, mobile phone, custom field value, token, account and pin.
 * Constructors take either a bare user or an existing UserPrincipal, whose values are copied
 * through initFrom. getPrincipal derives its text from the locator. reAttach swaps detached
 * entities for managed instances in a given EntityManager. The access client and trusted device
 * are never stored.
 */
package org.alnovel.impl.users;

import javax.persistence.EntityManager;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.DelegatingMutableUserPrincipal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.ObjectHelper;

/**
 * Holds the result of locating a user. This also contains the resolved {@link UserPrincipal} values
 */
public class LocateUserResult implements DelegatingMutableUserPrincipal {

    private BasicUser basicUser;
    private PrincipalType principalType;
    private MobilePhone mobilePhone;
    private UserCustomFieldValue customFieldValue;
    private Token token;
    private UserAccount account;
    private Pin pin;
    private UserLocatorVO locator;

    public LocateUserResult(final BasicUser basicUser) {
        // With no principal type, and the locator built from the user's id, getPrincipal returns
        // that id as text.
        this(null, basicUser, new UserLocatorVO(basicUser.getId()));
    }

    public LocateUserResult(final PrincipalType principalType, final BasicUser basicUser,
            final UserLocatorVO locator) {
        this.basicUser = basicUser;
        this.principalType = principalType;
        this.locator = locator;
    }

    public LocateUserResult(final UserPrincipal userPrincipal) {
        this(userPrincipal, new UserLocatorVO(userPrincipal.getBasicUser().getId()));
    }

    public LocateUserResult(final UserPrincipal userPrincipal, final UserLocatorVO locator) {
        this(userPrincipal.getPrincipalType(), userPrincipal.getBasicUser(), locator);
        // Runs after the delegated constructor has set the user, type and locator, and copies the
        // remaining principal values from userPrincipal.
        initFrom(userPrincipal);
    }

    @Override
    public AccessClient getAccessClient() {
        // Always null, because setAccessClient ignores its argument.
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return account;
    }

    @Override
    public BasicUser getBasicUser() {
        return basicUser;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return customFieldValue;
    }

    public UserLocatorVO getLocator() {
        return locator;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    public Pin getPin() {
        return pin;
    }

    @Override
    public String getPrincipal() {
        // Prefers the locator's id, then its username, then its raw principal. For example, a
        // locator with id 5 and username "ann" gives "5". A null locator gives null.
        return locator == null ? null
                : locator.getId() != null ? locator.getId().toString()
                        : locator.getUsername() != null ? locator.getUsername() : locator.getPrincipal();
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    public User getUser() {
        // Requires basicUser to be non-null.
        return basicUser.getUser();
    }

    @Override
    public void initFrom(final UserPrincipal other) {
        DelegatingMutableUserPrincipal.super.initFrom(other);
        // The pin has no setter in this class, so initFrom is the only place it is filled from
        // another principal.
        pin = ObjectHelper.ifType(other, Pin.class);
    }

    /**
     * Each non-null entity that em does not manage is replaced by em.find on its id. Per JPA, the
     * field becomes null if the row no longer exists. The locator is not an entity and is left as
     * it is.
     */
    public void reAttach(final EntityManager em) {
        if (basicUser != null && !em.contains(basicUser)) {
            basicUser = em.find(BasicUser.class, basicUser.getId());
        }
        if (principalType != null && !em.contains(principalType)) {
            principalType = em.find(PrincipalType.class, principalType.getId());
        }
        if (mobilePhone != null && !em.contains(mobilePhone)) {
            mobilePhone = em.find(MobilePhone.class, mobilePhone.getId());
        }
        if (customFieldValue != null && !em.contains(customFieldValue)) {
            customFieldValue = em.find(UserCustomFieldValue.class, customFieldValue.getId());
        }
        if (token != null && !em.contains(token)) {
            token = em.find(Token.class, token.getId());
        }
        if (account != null && !em.contains(account)) {
            account = em.find(UserAccount.class, account.getId());
        }
        if (pin != null && !em.contains(pin)) {
            pin = em.find(Pin.class, pin.getId());
        }
    }

    @Override
    public void setAccessClient(final AccessClient accessClient) {
        // Ignored
    }

    @Override
    public void setAccount(final UserAccount account) {
        this.account = account;
    }

    @Override
    public void setBasicUser(final BasicUser basicUser) {
        this.basicUser = basicUser;
    }

    @Override
    public void setCustomFieldValue(final UserCustomFieldValue customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    @Override
    public void setMobilePhone(final MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    @Override
    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }

    @Override
    public void setToken(final Token token) {
        this.token = token;
    }

    @Override
    public void setTrustedDevice(final TrustedDevice trustedDevice) {
        // Ignored
    }
}
