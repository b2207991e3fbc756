/*
 * Maps a user's address as a JPA entity in the GeoLocatedAddress hierarchy, told apart by the USER
 * discriminator value, and links it to its user, its contact info and its default and hidden
 * flags. getNetwork reads the network through the owning user, so it gives a result only once user
 * is set.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.users.addresses.AddressNature;

/**
 * An address of a user, named uniquely among his addresses
 */
@Entity
@DiscriminatorValue("USER")
public class UserAddress extends GeoLocatedAddress implements INamedEntity {

    static final long serialVersionUID = 1231932616977018639L;

    /**
     * Owning side of the many-to-one link, so setUser is what writes the user_id column.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @Column(name = "default_address")
    private boolean defaultAddress;

    @Column(name = "hidden")
    private boolean hidden;

    /**
     * Inverse side: AddressContactInfo holds the foreign key in its address attribute, so calling
     * setContactInfo alone writes nothing to the database unless the contact info's address also
     * points here.
     */
    @OneToOne(mappedBy = "address")
    private AddressContactInfo contactInfo;

    @Override
    public AddressNature getNature() {
        return AddressNature.USER;
    }

    public AddressContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final AddressContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no user is assigned, for example on a new address not yet attached,
        // instead of throwing.
        return user == null ? null : user.getNetwork();
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
