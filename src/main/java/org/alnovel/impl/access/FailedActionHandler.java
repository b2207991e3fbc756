package org.alnovel.impl.access;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Interface for registering and querying for failed actions. Used to avoid
 * brute force attacks
 */
public interface FailedActionHandler {
    /**
     * Removes all failed login (anonymous) attempts for the given identifier. Always called when a login attempts
     * succeeds
     */
    void clearGuestFailures(FailedAction failedAction, String identifier);

    /**
     * Clear the failed attempts count for the given password type, if this is the primary password
     */
    void clearPasswordFailures(BasicUser user, PasswordType passwordType, boolean primary);

    /**
     * Clear the failed attempts count for the given PIN
     */
    void clearPinFailures(Pin pin);

    /**
     * Removes all failed login (known user) attempts for the given user. Always called when a login attempts succeeds
     */
    void clearUserFailures(FailedAction failedAction, BasicUser user);

    /**
     * Return the number of failed access for the given identifier
     */
    int countGuestFailures(FailedAction failedAction, String identifier);

    /**
     * Return how many times failed to access the Password types access
     */
    int countPasswordFailures(BasicUser user, PasswordType passwordType, boolean primary);

    /**
     * Return how many times failed to access the given PIN
     */
    int countPinFailures(Pin pin) throws FrameworkException;

    /**
     * Return the number of failed access for the given user
     */
    int countUserFailures(FailedAction failedAction, BasicUser user);

    /**
     * Return true if the given identifier is currently blocked. For guest access, this should check for ip blocked
     */
    boolean isBlocked(String identifier);

    /**
     * Check if max failures was reached, and if so, blocks the user and sends an e-mail to registered email address,
     * notifying the case, if requested. This method returns true if the max failures was reached
     */
    boolean recordAndBlockUserIfMaxReached(FailedAction failedAction, BasicUser user, Integer maxFailures, UserAlertType alertType);

    /**
     * Records a failed login (anonymous) attempt. Returns true if this attempt caused a block
     */
    boolean recordGuestFailure(FailedAction failedAction, String identifier, UserLocatorVO ul, Integer maxFailures, TimeInterval blockInterval);

    /**
     * Register the failure trying to access the given Password type, when primary is true for primary password, and
     * false for secondary password. If accessed secondary password, the primary password access is also recorded.
     * Returns true if the primary password reach max attempts
     */
    boolean recordPasswordFailure(BasicUser user, PasswordType passwordType, boolean primary);

    /**
     * Register the failure trying to access the given PIN. An operation callback, usually for blocking the PIN, is
     * expected to be passed.
     */
    boolean recordPinFailure(Pin pin, Integer maxFailures, Runnable onreachedMaxFailures);

    /**
     * Records a failed login (known user) attempt. The operation callback is expected to block the user if this causes a
     * block
     */
    boolean recordUserFailure(FailedAction failedAction, BasicUser user, Integer maxFailures, Runnable onreachedMaxFailures);
}
