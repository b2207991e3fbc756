package org.alnovel.client.utils;

/**
 * Thrown when the map service finds no place for an address
 */
public class NoLocateResultsException extends AddressLocateException {

    private static final long serialVersionUID = 1L;

    public NoLocateResultsException() {
    }
}
