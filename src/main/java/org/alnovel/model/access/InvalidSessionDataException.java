package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The session data of the request can't be used.
 */
public class InvalidSessionDataException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public InvalidSessionDataException() {
    }

}
