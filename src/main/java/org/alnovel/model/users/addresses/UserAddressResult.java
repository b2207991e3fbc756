package org.alnovel.model.users.addresses;

/**
 * The possible values of user address result
 */
public enum UserAddressResult {

    ALL_LOCATED_ADDRESSES,
    DEFAULT_ADDRESS,
    NEAREST_ADDRESS,
    NO_ADDRESSES;
}
