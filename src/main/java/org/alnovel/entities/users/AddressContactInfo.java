package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.contactinfos.ContactInfoNature;

/**
 * The contact information of a user kept for one of its addresses
 */
@Entity
@DiscriminatorValue("ADDRESS")
public class AddressContactInfo extends ContactInfo {

    static final long serialVersionUID = 267828093246946130L;

    @Column(name = "default_address")
    private boolean defaultAddress;

    @Override
    public ContactInfoNature getNature() {
        return ContactInfoNature.ADDRESS;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

}
