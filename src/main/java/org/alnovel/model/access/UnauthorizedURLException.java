package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The user tried to log in through a URL of a configuration which isn't its own.
 */
public class UnauthorizedURLException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedURLException() {
    }

}
