package org.alnovel.impl.utils;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;

/**
 * Publishes push notification events to the clients subscribed to them
 */
public interface PushNotificationHandler {

    /**
     * Closes the subscription with the given id
     */
    void close(String id);

    /**
     * Publishes an event built from the given context when any subscription matches it. The data is only produced in that case.
     * @return Whether any subscription matched
     */
    <T> boolean publish(PushNotificationEventContext<T> context, Supplier<T> dataSupplier);

    /**
     * Subscribes the given client, as the current session, to the events matching the filter
     * @return The subscription id
     */
    String subscribe(String clientId, String lastEventId, PushNotificationEventFilter filter, Consumer<PushNotificationEvent<?>> listener);

    /**
     * Marks the subscription as timed out: events are kept as missed until the client subscribes again, or the subscription expires
     */
    void timeout(String id);

}
