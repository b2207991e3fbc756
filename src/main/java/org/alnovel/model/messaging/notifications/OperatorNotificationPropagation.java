package org.alnovel.model.messaging.notifications;

/**
 * To which operators of the destination user a notification is also sent
 */
public enum OperatorNotificationPropagation {

    /**
     * Sent to the owner and to every operator, restricted ones included
     */
    ALL_OPERATORS(true),

    /**
     * The users to notify are resolved by a handler of the notification type
     */
    CUSTOM(false),

    /**
     * Sent only to the destination user
     */
    DESTINATION_ONLY(false),

    /**
     * Sent only to the owner, never to operators
     */
    OWNER_ONLY(false),

    /**
     * Sent to the owner and to the alias operators
     */
    OWNER_AND_ALIASES(false);

    private final boolean propagateToRestricted;

    private OperatorNotificationPropagation(final boolean propagateToRestricted) {
        this.propagateToRestricted = propagateToRestricted;
    }

    public boolean isPropagateToRestricted() {
        return propagateToRestricted;
    }
}
