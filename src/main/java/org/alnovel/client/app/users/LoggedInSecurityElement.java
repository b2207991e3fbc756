/*
 * Grants access exactly when LoggedUser reports a logged-in user; it is used through its single
 * INSTANCE.
 */
package org.alnovel.client.app.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * Granted to any logged user
 */
public class LoggedInSecurityElement implements CustomSecurityElement {

    /**
     * Only instance, since the constructor is private.
     */
    public static final LoggedInSecurityElement INSTANCE = new LoggedInSecurityElement();

    private LoggedInSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        return LoggedUser.isLoggedIn();
    }
}
