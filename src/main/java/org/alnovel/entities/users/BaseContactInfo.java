/*
 * Abstract base for a user's additional contact entries, all kept in the contact_infos table, with
 * a subclass column naming the concrete type. Each entry belongs to one required user, from which
 * its network is derived, and carries a name, e-mail, phones, custom field values and images.
 * Subclasses supply the nature. Custom values are cascaded on save and delete, images only on
 * delete.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.contactinfos.ContactInfoNature;

/**
 * Additional contact information of a user, such as of a place
 */
@Entity
@Table(name = "contact_infos")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class BaseContactInfo extends BaseEntity
        implements EntityWithCustomValues<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, ContactInfoFieldValue> {

    static final long serialVersionUID = 960203708275238003L;

    /**
     * Required owner; getNetwork follows this reference, so an entry with no user yet reports no
     * network.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /**
     * The column lengths are the only size limits declared here; this class does not check string
     * lengths.
     */
    @Column(name = "name", length = 100)
    private String name;

    @Column(name = "email", length = 200)
    private String email;

    @Column(name = "mobile_phone", length = 100)
    private String mobilePhone;

    @Column(name = "land_line_phone", length = 100)
    private String landLinePhone;

    @Column(name = "land_line_extension", length = 20)
    private String landLineExtension;

    /**
     * Only persist and remove cascade: saving a new entry saves the new values in this set, and
     * deleting the entry deletes them, but merge does not cascade and values taken out of the set
     * are not deleted. Each value's owner must point to this entry.
     */
    @OneToMany(mappedBy = "owner", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
    private Set<ContactInfoFieldValue> customValues = new HashSet<>();

    /**
     * Only removal cascades, so images must be persisted on their own with contactInfo set, while
     * deleting the entry deletes them.
     */
    @OneToMany(mappedBy = "contactInfo", cascade = CascadeType.REMOVE)
    private Set<ContactInfoImage> images = new HashSet<>();

    /**
     * Each subclass implements this; the discriminator column decides which subclass a row loads
     * as.
     */
    public abstract ContactInfoNature getNature();

    @Override
    public Set<ContactInfoFieldValue> getCustomValues() {
        return customValues;
    }

    /**
     * Replaces the set reference; values in the new set still need their owner set to this entry
     * for the link to be stored.
     */
    public void setCustomValues(final Set<ContactInfoFieldValue> customValues) {
        this.customValues = customValues;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public Set<ContactInfoImage> getImages() {
        return images;
    }

    public void setImages(final Set<ContactInfoImage> images) {
        this.images = images;
    }

    public String getLandLineExtension() {
        return landLineExtension;
    }

    public void setLandLineExtension(final String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    public String getLandLinePhone() {
        return landLinePhone;
    }

    public void setLandLinePhone(final String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no user is set instead of failing.
        return user == null ? null : user.getNetwork();
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
