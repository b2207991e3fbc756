/*
 * Holds one client's subscription to push notification events: its own id, the client id and a
 * matcher. Deciding whether an event concerns the subscription, and finding the session that
 * created it, are both handed to the matcher, so this class keeps no state of its own beyond the
 * three values.
 */
package org.alnovel.impl.utils.cluster;

import java.io.Serializable;

import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationSubscriptionMatcher;

/**
 * A client's subscription to push notification events
 */
public class PushNotificationListenerSubscription implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String clientId;
    private final PushNotificationSubscriptionMatcher matcher;

    public PushNotificationListenerSubscription(final String id, final String clientId, final PushNotificationSubscriptionMatcher matcher) {
        this.id = id;
        this.clientId = clientId;
        this.matcher = matcher;
    }

    public String getClientId() {
        return clientId;
    }

    public String getId() {
        return id;
    }

    public PushNotificationSubscriptionMatcher getMatcher() {
        return matcher;
    }

    /**
     * The token of the session which created this subscription, if any
     */
    public String getSessionToken() {
        // Read from the matcher, so it is only as present as the matcher's own session token.
        return matcher.getSessionToken();
    }

    /**
     * Each event context is judged by the matcher alone.
     */
    public boolean matches(final PushNotificationEventContext<?> context) {
        return matcher.matches(context);
    }

    @Override
    public String toString() {
        return "PushNotificationListenerSubscription [id=" + id + ", clientId=" + clientId + ", matcher=" + matcher + "]";
    }

}
