package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The session has expired or the user has logged out.
 */
public class LoggedOutException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public LoggedOutException() {
    }

}
