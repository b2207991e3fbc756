/*
 * Persists contact information tied one-to-one to a user address. When built through the address
 * constructor, it takes its user from that address.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.users.contactinfos.ContactInfoNature;

/**
 * The contact information of a user kept for one of its addresses
 */
@Entity
@DiscriminatorValue("ADDRESS")
public class AddressContactInfo extends BaseContactInfo {

    static final long serialVersionUID = 267828093246946130L;

    /**
     * Eager one-to-one by default, so loading the contact information also loads its address.
     */
    @OneToOne
    @JoinColumn(name = "address_id")
    private UserAddress address;

    /**
     * No-argument form used by JPA. The address and the user both start as null.
     */
    public AddressContactInfo() {
    }

    /**
     * The address must not be null, because its user is read at once. The user is copied only
     * here, so a later setAddress does not change it.
     */
    public AddressContactInfo(final UserAddress address) {
        this.address = address;
        setUser(address.getUser());
    }

    @Override
    public ContactInfoNature getNature() {
        return ContactInfoNature.ADDRESS;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(final UserAddress address) {
        this.address = address;
    }

}
