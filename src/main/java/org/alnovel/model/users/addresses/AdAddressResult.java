package org.alnovel.model.users.addresses;

/**
 * The possible values of ad address result
 */
public enum AdAddressResult {

    ALL_LOCATED_ADDRESSES,
    NEAREST_ADDRESS,
    NO_ADDRESSES;
}
