package org.alnovel.model.users.addresses;

/**
 * Iaddress
 */
public interface IAddress {

}
