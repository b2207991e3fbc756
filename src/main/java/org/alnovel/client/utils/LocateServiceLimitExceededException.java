package org.alnovel.client.utils;

/**
 * Thrown when the map service refuses to locate more addresses for now
 */
public class LocateServiceLimitExceededException extends AddressLocateException {

    private static final long serialVersionUID = 1L;

    public LocateServiceLimitExceededException() {
    }
}
