/*
 * Maps one entry in a user's contact list: the owner who keeps it and the user listed. Its custom
 * field values point back through their "owner" field and are deleted along with the contact. The
 * network comes from the owner.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * A user in the contact list of another user
 */
@Entity
@Table(name = "contacts")
public class Contact extends BaseEntity {

    static final long serialVersionUID = 1449338499973261272L;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private User owner;

    @ManyToOne
    @JoinColumn(name = "contact_id", nullable = false)
    private User contact;

    /**
     * ContactCustomFieldValue.owner holds the foreign key; only REMOVE cascades, so new values
     * must be persisted on their own.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.REMOVE)
    private Set<ContactCustomFieldValue> customValues = new HashSet<>();

    public User getContact() {
        return contact;
    }

    public void setContact(final User contact) {
        this.contact = contact;
    }

    public Set<ContactCustomFieldValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final Set<ContactCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    /**
     * Uses the owner's network, not the listed contact's; null while owner is unset.
     */
    @Override
    public Network getNetwork() {
        return owner == null ? null : owner.getNetwork();
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

}
