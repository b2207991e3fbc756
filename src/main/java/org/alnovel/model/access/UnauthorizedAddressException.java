package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The remote address isn't in the whitelist of the access client or channel.
 */
public class UnauthorizedAddressException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedAddressException() {
    }

}
