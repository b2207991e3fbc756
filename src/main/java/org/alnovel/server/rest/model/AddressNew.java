package org.alnovel.server.rest.model;

/**
 * A new address
 */
public class AddressNew implements RestModel {
}
