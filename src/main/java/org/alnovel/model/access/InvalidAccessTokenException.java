package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The access token given is invalid or expired.
 */
public class InvalidAccessTokenException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public InvalidAccessTokenException() {
    }

}
