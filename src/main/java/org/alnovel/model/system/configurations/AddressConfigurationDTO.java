/*
 * Keeps two independent sets of address fields, one for the fields in use and one for those that
 * must be filled, each exposed through accessors and a SetProperty descriptor built from them.
 */
package org.alnovel.model.system.configurations;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.addresses.AddressFields;

/**
 * Which address fields are used and required
 */
public class AddressConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * SetProperty takes the element class, AddressFields, while the getter and setter it wraps
     * handle the whole Set.
     */
    public static final SetProperty<AddressFields, AddressConfigurationDTO> ENABLED_ADDRESS_FIELDS = new SetProperty<>(AddressConfigurationDTO.class, "enabledAddressFields", AddressFields.class, AddressConfigurationDTO::getEnabledAddressFields, AddressConfigurationDTO::setEnabledAddressFields);
    public static final SetProperty<AddressFields, AddressConfigurationDTO> REQUIRED_ADDRESS_FIELDS = new SetProperty<>(AddressConfigurationDTO.class, "requiredAddressFields", AddressFields.class, AddressConfigurationDTO::getRequiredAddressFields, AddressConfigurationDTO::setRequiredAddressFields);

    /**
     * Both sets start as empty HashSets, so reads on a new instance give an empty set rather than
     * null; their iteration order is not defined.
     */
    private Set<AddressFields> enabledAddressFields = new HashSet<>();
    private Set<AddressFields> requiredAddressFields = new HashSet<>();

    public Set<AddressFields> getEnabledAddressFields() {
        return enabledAddressFields;
    }

    public Set<AddressFields> getRequiredAddressFields() {
        return requiredAddressFields;
    }

    /**
     * The setter stores the caller's set as is, so passing null replaces the empty default; the
     * two sets are independent and this class does not keep required fields within the enabled
     * ones.
     */
    public void setEnabledAddressFields(final Set<AddressFields> enabledAddressFields) {
        this.enabledAddressFields = enabledAddressFields;
    }

    public void setRequiredAddressFields(final Set<AddressFields> requiredAddressFields) {
        this.requiredAddressFields = requiredAddressFields;
    }
}
