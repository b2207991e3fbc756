package org.alnovel.model.users.users;

import org.alnovel.model.FrameworkException;

/**
 * Locate user exception
 */
public class LocateUserException extends FrameworkException {

    private static final long serialVersionUID = -1842281166L;
}
