/*
 * Holds two sets of address fields that Configuration embeds: the fields in use and the fields
 * that must be filled. Each set lives in its own collection table keyed by the embedding
 * configuration's id, and the two sets are kept independently of each other.
 */
package org.alnovel.entities.system;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;

import org.alnovel.model.users.addresses.AddressFields;

/**
 * Which address fields are used and which are required. Embedded in the configuration.
 */
@Embeddable
public class AddressConfiguration implements Serializable {

    /**
     * Values are stored by enum constant name, so renaming an AddressFields constant leaves stored
     * rows that no longer map; the join column is the id of the Configuration that embeds this
     * object.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "configuration_enabled_address_fields", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "address_field")
    private Set<AddressFields> enabledAddressFields = new HashSet<AddressFields>();

    /**
     * Starts empty, like the enabled set, so a freshly built embeddable returns an empty set
     * rather than null.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "configuration_required_address_fields", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "address_field")
    private Set<AddressFields> requiredAddressFields = new HashSet<AddressFields>();

    public Set<AddressFields> getEnabledAddressFields() {
        return enabledAddressFields;
    }

    public Set<AddressFields> getRequiredAddressFields() {
        return requiredAddressFields;
    }

    public void setEnabledAddressFields(final Set<AddressFields> enabledAddressFields) {
        this.enabledAddressFields = enabledAddressFields;
    }

    public void setRequiredAddressFields(final Set<AddressFields> requiredAddressFields) {
        this.requiredAddressFields = requiredAddressFields;
    }

}
