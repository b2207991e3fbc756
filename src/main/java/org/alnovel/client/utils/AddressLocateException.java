package org.alnovel.client.utils;

/**
 * Thrown when an address cannot be located on the map
 */
public class AddressLocateException extends Exception {

    private static final long serialVersionUID = 1L;

    public AddressLocateException() {
    }

    public AddressLocateException(final String message) {
        super(message);
    }
}
