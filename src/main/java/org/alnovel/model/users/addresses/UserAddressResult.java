package org.alnovel.model.users.addresses;

/**
 * Which addresses are returned with users in a search
 */
public enum UserAddressResult {

    NO_ADDRESSES,
    DEFAULT_ADDRESS,
    NEAREST_ADDRESS,
    ALL_LOCATED_ADDRESSES;
}
