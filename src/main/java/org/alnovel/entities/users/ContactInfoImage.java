/*
 * Maps an image owned by a contact info, stored as a CONTACT_INFO_IMAGE row in the OwnedImage
 * hierarchy. The generic owner accessors getCategory and setCategory read and write the same
 * contactInfo field as the typed accessors. The network is taken from that owner.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * An image of a contact info
 */
@Entity
@DiscriminatorValue("CONTACT_INFO_IMAGE")
public class ContactInfoImage extends OwnedImage<BaseContactInfo> {

    static final long serialVersionUID = 1308648034887086357L;

    @ManyToOne
    @JoinColumn(name = "contact_info_id")
    private BaseContactInfo contactInfo;

    @Override
    public BaseContactInfo getCategory() {
        return contactInfo;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.CONTACT_INFO;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no owner is set instead of throwing.
        return contactInfo == null ? null : contactInfo.getNetwork();
    }

    @Override
    public void setCategory(final BaseEntity owner) {
        // The cast is unchecked here: an owner that is not a BaseContactInfo throws
        // ClassCastException, while null simply clears the owner.
        this.contactInfo = (BaseContactInfo) owner;
    }

    public BaseContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final BaseContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

}
