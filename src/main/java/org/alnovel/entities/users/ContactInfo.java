/*
 * Maps a contact info tagged CONTACT_INFO in the BaseContactInfo hierarchy. It adds an optional
 * link to one UserAddress, a hidden flag and an optional image. getNature reports the same kind
 * that the discriminator stores, so code reading either one sees the same type.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.users.contactinfos.ContactInfoNature;

/**
 * Additional contact information of a user, such as of a store, optionally at one of its addresses
 */
@Entity
@DiscriminatorValue("CONTACT_INFO")
public class ContactInfo extends BaseContactInfo {

    static final long serialVersionUID = 364498972407539079L;

    /**
     * Optional, because the join column is nullable by default, so null means the contact info is
     * tied to no address.
     */
    @ManyToOne
    @JoinColumn(name = "address_id")
    private UserAddress address;

    @Column(name = "hidden")
    private boolean hidden;

    @ManyToOne
    @JoinColumn(name = "image_id")
    private ContactInfoImage image;

    @Override
    public ContactInfoNature getNature() {
        return ContactInfoNature.CONTACT_INFO;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(final UserAddress address) {
        this.address = address;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public ContactInfoImage getImage() {
        return image;
    }

    public void setImage(final ContactInfoImage image) {
        this.image = image;
    }

}
