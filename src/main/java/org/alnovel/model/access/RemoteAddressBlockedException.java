package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The remote address is blocked after too many failed attempts.
 */
public class RemoteAddressBlockedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public RemoteAddressBlockedException() {
    }

}
