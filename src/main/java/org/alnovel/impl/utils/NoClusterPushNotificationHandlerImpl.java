/*
 * Keeps every push notification subscription of a single node in concurrent in-memory maps keyed
 * by subscription id, implementing the storage and delivery hooks of the abstract handler.
 * doSubscribe registers a listener and its subscription, post hands each event to every
 * subscription that has a listener, and close or an invalidated session drops all state of an id.
 * Missed events and close-after times are kept per subscription id until cleared or closed.
 */
package org.alnovel.impl.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.alnovel.impl.utils.cluster.PushNotificationListenerSubscription;
import org.alnovel.model.utils.PushNotificationEvent;

/**
 * Push notification handler for a single node: subscriptions, listeners and missed events are kept in memory
 */
public class NoClusterPushNotificationHandlerImpl extends AbstractPushNotificationHandlerImpl {

    /**
     * Both counters start at zero, so the first subscription and the first event each get the id
     * 1.
     */
    private final AtomicLong subscriptionIds = new AtomicLong();
    private final AtomicLong eventIds = new AtomicLong();
    private final Map<String, PushNotificationListenerSubscription> subscriptionsById = new ConcurrentHashMap<>();
    /**
     * Holds one subscription id per client: a later subscribe of the same client overwrites the
     * earlier id.
     */
    private final Map<String, String> subscriptionsByClientId = new ConcurrentHashMap<>();
    private final Map<String, Consumer<PushNotificationEvent<?>>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Long> subscriptionExpirations = new ConcurrentHashMap<>();
    private final Map<String, List<PushNotificationEvent<?>>> missedEvents = new ConcurrentHashMap<>();

    @Override
    public void close(final String id) {
        final PushNotificationListenerSubscription subscription = subscriptionsById.remove(id);
        if (subscription != null) {
            // Removes the client mapping only if it still points to this id, so closing an older
            // subscription does not unmap a newer one of the same client.
            subscriptionsByClientId.remove(subscription.getClientId(), id);
        }
        listeners.remove(id);
        subscriptionExpirations.remove(id);
        missedEvents.remove(id);
    }

    @Override
    protected void addMissedEvent(final PushNotificationListenerSubscription subscription, final PushNotificationEvent<?> event) {
        // Synchronized lists keep concurrent adds from interleaving with the copy taken in
        // getMissedEvents.
        missedEvents.computeIfAbsent(subscription.getId(), k -> Collections.synchronizedList(new ArrayList<>())).add(event);
    }

    @Override
    protected void clearMissedEvents(final PushNotificationListenerSubscription subscription) {
        missedEvents.remove(subscription.getId());
    }

    @Override
    protected String doSubscribe(final String clientId, final PushNotificationSubscriptionMatcher matcher, final Consumer<PushNotificationEvent<?>> listener) {
        final String id = String.valueOf(subscriptionIds.incrementAndGet());
        // The listener is stored before the subscription becomes visible, so post does not find a
        // new subscription without its listener.
        listeners.put(id, listener);
        subscriptionsById.put(id, new PushNotificationListenerSubscription(id, clientId, matcher));
        subscriptionsByClientId.put(clientId, id);
        return id;
    }

    @Override
    protected Long getCloseAfter(final PushNotificationListenerSubscription subscription) {
        return subscriptionExpirations.get(subscription.getId());
    }

    @Override
    protected ExecutorService getExecutorService() {
        return ForkJoinPool.commonPool();
    }

    @Override
    protected Collection<PushNotificationEvent<?>> getMissedEvents(final PushNotificationListenerSubscription subscription) {
        final List<PushNotificationEvent<?>> events = missedEvents.get(subscription.getId());
        if (events == null) {
            return Collections.emptyList();
        }
        // Iterating a synchronized list requires holding its lock; the copy lets callers read
        // outside it.
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    @Override
    protected PushNotificationListenerSubscription getSubscription(final String id) {
        return subscriptionsById.get(id);
    }

    @Override
    protected String getSubscriptionIdForClientId(final String clientId) {
        return subscriptionsByClientId.get(clientId);
    }

    @Override
    protected boolean hasMatchingSubscriptions(final PushNotificationEventContext<?> context) {
        return subscriptionsById.values().stream().anyMatch(s -> s.matches(context));
    }

    @Override
    protected String newEventId() {
        return String.valueOf(eventIds.incrementAndGet());
    }

    @Override
    protected void post(final PushNotificationEvent<?> event) {
        // Iterates over a snapshot, so subscriptions closed or added during delivery don't disturb
        // the loop; one closed meanwhile is skipped through its missing listener.
        for (final PushNotificationListenerSubscription subscription : new ArrayList<>(subscriptionsById.values())) {
            final Consumer<PushNotificationEvent<?>> listener = listeners.get(subscription.getId());
            if (listener != null) {
                processEvent(subscription, event, listener);
            }
        }
    }

    @Override
    protected void sessionInvalidated(final String sessionToken) {
        for (final PushNotificationListenerSubscription subscription : new ArrayList<>(subscriptionsById.values())) {
            // A null token closes nothing.
            if (sessionToken != null && sessionToken.equals(subscription.getSessionToken())) {
                close(subscription.getId());
            }
        }
    }

    @Override
    protected void setCloseAfter(final PushNotificationListenerSubscription subscription, final Long closeAfter) {
        // A null closeAfter clears the expiration instead of being stored, which a
        // ConcurrentHashMap would reject.
        if (closeAfter == null) {
            subscriptionExpirations.remove(subscription.getId());
        } else {
            subscriptionExpirations.put(subscription.getId(), closeAfter);
        }
    }

}
