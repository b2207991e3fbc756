/*
 * Makes a user's mobile phone usable as a login principal by answering the principal questions
 * from the phone itself. The principal value is the normalized number, and the principal type
 * comes from a service looked up at call time. The other principal facets, which a phone does not
 * carry, are reported as null. A persisted SMS flag is the only state it adds.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.model.users.phones.PhoneNature;

/**
 * A mobile phone, which can receive SMS messages, and with which its user can log in
 */
@Entity
@DiscriminatorValue("MOBILE")
public class MobilePhone extends Phone implements UserPrincipal {

    static final long serialVersionUID = 1748004495024014204L;

    @Column(name = "enabled_for_sms")
    private boolean enabledForSms;

    @Override
    public PhoneNature getNature() {
        return PhoneNature.MOBILE;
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
        return this;
    }

    @Override
    public String getPrincipal() {
        // Uses the normalized number rather than the number as typed, so principal matching works
        // on that form.
        return getNormalizedNumber();
    }

    @Override
    public PrincipalType getPrincipalType() {
        // Resolved through the invocation context on every call, so it works only where that
        // context can supply the bean. The entity keeps no reference to the service.
        return InvocationContext.bean(PrincipalTypeServiceLocal.class).getMobilePhone();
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
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    public boolean isEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

}
