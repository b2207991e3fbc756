/*
 * Makes a user account act as a user principal. The account number is the principal value and the
 * owning user is the identified user. The principal type is looked up from a service on each call.
 * The other principal sources (access client, custom field value, mobile phone, token and trusted
 * device) return null, since the principal here is the account itself.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * An account of a user, whose number is also a principal its user can be identified by
 */
@Entity
@DiscriminatorValue("USER")
public class UserAccount extends Account implements UserPrincipal {

    private static final long serialVersionUID = -7396373003627598651L;

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    /**
     * The account that identifies the user is this account itself.
     */
    @Override
    public UserAccount getAccount() {
        return this;
    }

    @Override
    public BasicUser getBasicUser() {
        return getUser();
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
    public InternalAccountOwner getOwner() {
        return getUser();
    }

    @Override
    public String getPrincipal() {
        return getNumber();
    }

    /**
     * Looked up through InvocationContext on each call rather than stored on the entity.
     */
    @Override
    public PrincipalType getPrincipalType() {
        return InvocationContext.bean(PrincipalTypeServiceLocal.class).getAccountNumber();
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    /**
     * Narrows the inherited type with a cast; if the stored type is not a UserAccountType, this
     * throws a ClassCastException.
     */
    @Override
    public UserAccountType getType() {
        return (UserAccountType) super.getType();
    }
}
