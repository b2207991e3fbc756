package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The network given in the request doesn't exist or can't be used.
 */
public class InvalidNetworkException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public InvalidNetworkException() {
    }

}
