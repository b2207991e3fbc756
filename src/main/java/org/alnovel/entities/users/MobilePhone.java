package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.phones.PhoneNature;

/**
 * A mobile phone, which can receive SMS messages
 */
@Entity
@DiscriminatorValue("MOBILE")
public class MobilePhone extends Phone {

    static final long serialVersionUID = 1748004495024014204L;

    @Column(name = "enabled_for_sms")
    private boolean enabledForSms;

    @Override
    public PhoneNature getNature() {
        return PhoneNature.MOBILE;
    }

    public boolean isEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

}
