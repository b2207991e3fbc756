package org.alnovel.impl.utils.appnotifications;

import org.alnovel.entities.users.BasicUser;

/**
 * Interface to handle the mechanism to send application notifications
 *
 */
public interface AppNotificationHandler {

    /**
     * Indicates if this implementation can has any valid medium set to receive any notification
     *
     * @param user
     * @return
     */
    public boolean canReceiveNotifications(BasicUser user);

    /**
     * Tries to notify the given notification to the given user medium
     *
     * @param notification
     * @return
     */
    public boolean notify(AppNotificationMessage notification);

    /**
     * Sends a hidden notification to validate the given medium
     *
     * @param user
     * @param medium
     */
    public void validate(BasicUser user, Object medium);
}
