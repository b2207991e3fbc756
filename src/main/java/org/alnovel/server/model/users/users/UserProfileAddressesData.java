/*
 * Holds the address settings of a full profile: an address configuration, a maximum count, a
 * required flag and a single address DTO, all as plain mutable properties.
 */
package org.alnovel.server.model.users.users;

import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressDTO;

/**
 * The address settings of a full profile
 */
public class UserProfileAddressesData {

    private AddressConfigurationData configuration;
    /**
     * Defaults to 0 when never set. Nothing here keeps it non-negative or compares it with the
     * addresses actually held.
     */
    private int maxAddresses;
    /**
     * Independent of maxAddresses, so required may be true while the maximum is 0.
     */
    private boolean required;
    /**
     * A single DTO, not a list, kept apart from the addresses list in SaveFullProfileData.
     */
    private UserAddressDTO address;

    public AddressConfigurationData getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final AddressConfigurationData configuration) {
        this.configuration = configuration;
    }

    public int getMaxAddresses() {
        return maxAddresses;
    }

    public void setMaxAddresses(final int maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    public UserAddressDTO getAddress() {
        return address;
    }

    public void setAddress(final UserAddressDTO address) {
        this.address = address;
    }
}
