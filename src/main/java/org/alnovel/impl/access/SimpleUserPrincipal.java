/*
 * Implements UserPrincipal with only a user, a principal type and a principal value, and returns
 * null from every other getter. An instance made with the three-argument constructor is frozen, so
 * its setters throw. The no-argument constructor leaves it unfrozen so the setters can fill it.
 * Because frozen is transient, a Java-deserialized copy reads it as false and is therefore
 * mutable.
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
import org.alnovel.impl.InvocationContext;

public class SimpleUserPrincipal implements UserPrincipal {

    /**
     * The principal type comes from the PrincipalTypeServiceLocal bean and the principal value
     * from the user's email. username does the same with the username.
     */
    public static UserPrincipal email(final BasicUser user) {
        return new SimpleUserPrincipal(user, InvocationContext.bean(PrincipalTypeServiceLocal.class).getEmail(), user.getEmail());
    }

    public static UserPrincipal username(final BasicUser user) {
        return new SimpleUserPrincipal(user, InvocationContext.bean(PrincipalTypeServiceLocal.class).getUsername(), user.getUsername());
    }

    private BasicUser user;
    private PrincipalType principalType;
    private String principal;
    private transient boolean frozen;

    public SimpleUserPrincipal() {
    }

    public SimpleUserPrincipal(final BasicUser user, final PrincipalType principalType, final String principal) {
        this.user = user;
        this.principalType = principalType;
        this.principal = principal;
        // Freezing here makes a fully constructed principal read-only through its setters.
        frozen = true;
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return null;
    }

    @Override
    public BasicUser getBasicUser() {
        return user;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return null;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return null;
    }

    @Override
    public String getPrincipal() {
        return principal;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setPrincipal(final String principal) {
        checkNotFrozen();
        this.principal = principal;
    }

    public void setPrincipalType(final PrincipalType principalType) {
        checkNotFrozen();
        this.principalType = principalType;
    }

    public void setUser(final BasicUser user) {
        checkNotFrozen();
        this.user = user;
    }

    /**
     * Called first by every setter, so a frozen instance is never partly changed.
     */
    private void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("This principal is frozen");
        }
    }

}
