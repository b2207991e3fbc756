package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Contact information of a user, linked to one of its addresses
 */
@Entity
public abstract class ContactInfo extends BaseContactInfo {

    static final long serialVersionUID = 364498972407539079L;

    @ManyToOne
    @JoinColumn(name = "address_id")
    private UserAddress address;

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(final UserAddress address) {
        this.address = address;
    }

}
