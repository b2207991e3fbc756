package org.alnovel.impl.utils;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DeviceConfirmationServiceLocal;
import org.alnovel.impl.access.InternalIdentityProviderServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TicketServiceLocal;
import org.alnovel.impl.utils.cluster.PushNotificationListenerSubscription;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Implementation of {@link PushNotificationHandler} which can be used to build local and distributed implementations
 */
public abstract class AbstractPushNotificationHandlerImpl implements PushNotificationHandler {
    protected static final Logger LOG = LogManager.getLogger(AbstractPushNotificationHandlerImpl.class);

    // Ten minutes
    private static final long EXPIRATION_OFFSET = 1000 * 60 * 10;

    /**
     * Defaults to ten minutes (600000 ms). setTimedOut adds it to the current time, so a
     * subscription timed out at 1000000 ms gets closeAfter 1600000.
     */
    private long expirationOffset = EXPIRATION_OFFSET;
    @Autowired
    @Lazy
    private InputOutputProcessingHandler inputOutputProcessingHandler;
    @Autowired
    @Lazy
    private EntityManagerHandler entityManagerHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    @Lazy
    private TicketServiceLocal ticketService;
    @Autowired
    @Lazy
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    @Lazy
    private InternalIdentityProviderServiceLocal internalIdentityProviderService;

    public long getExpirationOffset() {
        return expirationOffset;
    }

    /**
     * Checks if the subscription is timed out. This is a subscription with {@code closeAfter} set
     */
    public boolean isTimedOut(final PushNotificationListenerSubscription subscription) {
        // Any non-null closeAfter counts as timed out, even one already in the past. Whether the
        // expiration moment has passed is checked separately by isActuallyExpired.
        if (getCloseAfter(subscription) != null) {
            return true;
        }
        return false;
    }

    @Override
    public final <T> boolean publish(final PushNotificationEventContext<T> context, final Supplier<T> dataSupplier) {
        // The event is only built, and the data supplier only handed over, when at least one
        // subscription matches. Otherwise nothing is posted.
        final boolean issued = hasMatchingSubscriptions(context);
        if (issued) {
            final PushNotificationEvent<T> event = context.newEvent(this::newEventId, dataSupplier);
            final InvocationContext ic = InvocationContext.ensure();
            if (ic.getTransactionLevel() != null) {
                // Send the events after the transaction is committed
                ic.addCommitListener(false, () -> post(event));
            } else {
                post(event);
            }
        }
        // The result only says whether any subscription matched when publishing. It does not say
        // whether delivery happened or succeeded.
        return issued;
    }

    public void setExpirationOffset(final long expirationOffset) {
        this.expirationOffset = expirationOffset;
    }

    /**
     * A timed-out subscription for the same client is reused, with its missed events replayed,
     * only when it has not yet expired and its matcher is equal to the new one. In every other
     * case the old subscription is closed and a new one is created.
     */
    @Override
    public final String subscribe(final String originalClientId, final String lastEventId, final PushNotificationEventFilter filter, final Consumer<PushNotificationEvent<?>> listener) {
        // The session data is captured here so the asynchronous replay and the per-event listener
        // later run as this same session through runAs.
        final SessionData sessionData = InvocationContext.getSessionData();
        final BasicUser user = sessionData.getLoggedBasicUser();
        final Session session = sessionData.getSession();

        final Set<PushNotificationEventType<?>> types = filter == null ? null : filter.getTypes();
        final Long userId = user == null ? null : user.getId();
        final String sessionToken = session == null ? null : session.getSessionToken();
        final Set<Long> accountIds = filter == null ? null : filter.getAccountIds();
        final String ticketNumber = filter == null ? null : filter.getTicketNumber();
        final Long deviceConfirmationId = filter == null ? null : filter.getDeviceConfirmationId();
        final String identityProviderRequestId = filter == null ? null : filter.getIdentityProviderRequestId();

        // The matcher is compared by equals against the existing subscription's matcher to decide
        // on reuse. A client id "abc" of user 42 is looked up below as "abc@42", while without a
        // logged user it stays "abc".
        final PushNotificationSubscriptionMatcher matcher = new PushNotificationSubscriptionMatcher(types, userId, sessionToken, accountIds, ticketNumber, deviceConfirmationId, identityProviderRequestId);
        // Scope the client id to the logged user, if any
        final String clientId = userId == null ? originalClientId : originalClientId + "@" + userId;
        // See if we already have a subscription for this client, reusing it if it matches
        final String subId = getSubscriptionIdForClientId(clientId);
        // This is null both when no subscription id is stored for the client and when the stored
        // id no longer resolves to a subscription.
        final PushNotificationListenerSubscription current = subId == null ? null : getSubscription(subId);

        // Validate input data
        if (ticketNumber != null) {
            // The second argument tells the check whether this is the first subscription for this
            // client id.
            ticketService.checkExists(ticketNumber, current == null);
        }
        if (deviceConfirmationId != null) {
            deviceConfirmationService.checkExists(deviceConfirmationId);
        }
        if (identityProviderRequestId != null && current == null) {
            // Only accept identityProviderRequestId on the first request for a client ID
            internalIdentityProviderService.checkExists(identityProviderRequestId);
        }
        // Check any account ids
        CollectionHelper.orEmpty(accountIds).forEach(id -> entityManagerHandler.find(Account.class, id));

        if (current != null) {
            // A live subscription (closeAfter null) fails isTimedOut, so it is closed and replaced
            // even when its filter is identical.
            if (!isActuallyExpired(current) && isTimedOut(current) && current.getMatcher().equals(matcher)) {
                // The existing subscription matches this one. Send missed events, and renew it
                final List<PushNotificationEvent<?>> missedEvents = renew(current);
                // Send the missed events asynchronously
                getExecutorService().submit(() -> {
                    invokerHandler.runAs(sessionData, () -> {
                        try {
                            // Missed events reach the listener in timestamp order, as sorted by
                            // renew. A null pair is still passed on to the listener as a null
                            // event.
                            missedEvents.stream()
                                    .map(missedEvent -> {
                                        Pair<PushNotificationEvent<?>, JsonNode> pair = inputOutputProcessingHandler.processToClient(missedEvent, false);
                                        return pair == null ? null : pair.getFirst();
                                    })
                                    .forEachOrdered(listener::accept);
                        } catch (Exception ex) {
                            // A replay failure is only logged, and the reused subscription id is
                            // still returned.
                            LOG.error("Error sending missed push notification events", ex);
                        }
                        return null;
                    });
                });
                // The existing id is returned, so the client keeps the same subscription id across
                // reconnects.
                return subId;
            } else {
                // Otherwise close the existing subscription and create a new one
                close(subId);
            }
        }

        // Create a listener that post-processes outgoing data and sets the current invocation context
        return doSubscribe(clientId, matcher, pushEvent -> {
            try {
                // Each live event is processed as the subscribing session. If processing fails,
                // the error is logged and this listener skips the event.
                PushNotificationEvent<?> processed = invokerHandler.runAs(sessionData, () -> {
                    final Pair<PushNotificationEvent<?>, JsonNode> pair = inputOutputProcessingHandler.processToClient(pushEvent, false);
                    return pair == null ? null : pair.getFirst();
                });
                // This may be null when processToClient returns no pair.
                listener.accept(processed);
            } catch (Exception ex) {
                LOG.error("Error sending push notification event " + pushEvent, ex);
            }
        });
    }

    @Override
    public final void timeout(final String id) {
        // An unknown or already removed id is ignored.
        final PushNotificationListenerSubscription s = getSubscription(id);
        if (s != null) {
            setTimedOut(s);
        }
    }

    /**
     * Adds a missed event for the given subscription
     */
    protected abstract void addMissedEvent(PushNotificationListenerSubscription s, PushNotificationEvent<?> event);

    /**
     * Clear the missed events for the given subscription
     */
    protected abstract void clearMissedEvents(PushNotificationListenerSubscription s);

    /**
     * Subscribe a new client id with the given matcher. You should store a {@link PushNotificationListenerSubscription}, create a SSE object
     * for the given listener, with a dispose handler calling {@link #close(String)}, and activating a timeout calling {@link #timeout(String)} after
     * referenceTimeoutTime, disposing the SSE
     * @return The id of the new subscription
     */
    protected abstract String doSubscribe(String clientId, PushNotificationSubscriptionMatcher matcher, Consumer<PushNotificationEvent<?>> listener);

    /**
     * Returns when the subscription should be closed, or {@code null} if not supposed to close / invalidate automatically
     */
    protected abstract Long getCloseAfter(PushNotificationListenerSubscription s);

    /**
     * An {@link ExecutorService} used to handle the asynchronous subscription
     */
    protected abstract ExecutorService getExecutorService();

    /**
     * Returns the events missed by the given subscription while it was timed out
     */
    protected abstract Collection<PushNotificationEvent<?>> getMissedEvents(PushNotificationListenerSubscription s);

    protected abstract PushNotificationListenerSubscription getSubscription(String id);

    /**
     * Finds the client id of an existing subscription, for the given client id
     * @return The id of the {@link PushNotificationListenerSubscription}, or {@code null} if no matches exist
     */
    protected abstract String getSubscriptionIdForClientId(String clientId);

    /**
     * Returns whether the given context matches any subscription
     */
    protected abstract boolean hasMatchingSubscriptions(PushNotificationEventContext<?> ctx);

    /**
     * @return true if the subscription is expired and is no longer supposed to be used. This method is called before any timeouts or
     * resubscriptions, so any expired resource should be cleared from the list of registered subscriptions. This can be done by
     * implementing this method as a call to super.isActuallyExpired(), and adding the expiration actions in the {@code if} block
     */
    protected boolean isActuallyExpired(final PushNotificationListenerSubscription s) {
        // Expiry is strict: a closeAfter equal to the current time is not yet expired.
        Long closeAfter = getCloseAfter(s);
        if (closeAfter != null && closeAfter < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Generates a new event id
     */
    protected abstract String newEventId();

    /**
     * Method called after the event has been published. This should distribute to all valid subscriptions
     */
    protected abstract void post(PushNotificationEvent<?> ev);

    /**
     * Handle an event matching the given subscription. The event must only be processed if it matches the subscription filters, sending it directly
     * to listener. If the subscription is timed out, the event must be stored as a missed one.
     * If the subscription is expired, it must be {@link #close(String) closed}
     */
    protected void processEvent(final PushNotificationListenerSubscription sub, final PushNotificationEvent<?> event, final Consumer<PushNotificationEvent<?>> listener) {
        // An expired subscription is closed when the next event reaches it, and it does not
        // receive that event.
        if (isActuallyExpired(sub)) {
            close(sub.getId());
        } else {
            final PushNotificationEventContext<?> ctx = PushNotificationEventContext.forEvent(event);
            // Non-matching events are dropped even for timed-out subscriptions, so the missed list
            // only ever holds matching events.
            if (sub.matches(ctx)) {
                if (isTimedOut(sub)) {
                    // Timed out. Add to the events to be reissued, if any
                    addMissedEvent(sub, event);
                } else {
                    // Send the event
                    listener.accept(event);
                }
            }
        }
    }

    /**
     * Try to resubscribe the passed subscription, returning any missed events since the last timed out by the listener, if any
     */
    protected List<PushNotificationEvent<?>> renew(final PushNotificationListenerSubscription current) {
        // Clear the timeout
        setCloseAfter(current, null);
        // The missed events are copied before clearMissedEvents runs, so the returned list
        // survives the clear.
        final List<PushNotificationEvent<?>> missedEvents = new ArrayList<>(getMissedEvents(current));
        // The events are sorted by timestamp ascending, so replay order does not depend on the
        // order in which the implementation stores missed events.
        CollectionHelper.sort(missedEvents, (e1, e2) -> Long.compare(e1.getTimestamp(), e2.getTimestamp()));
        clearMissedEvents(current);
        return missedEvents;
    }

    /**
     * Called when a session becomes invalidated
     */
    protected abstract void sessionInvalidated(String token);

    /**
     * Just sets the date to close the subscription (or null for no timeout)
     */
    protected abstract void setCloseAfter(PushNotificationListenerSubscription s, Long closeAfter);

    /**
     * Mark the subscription as timed out, setting proper
     * {@link #getCloseAfter(PushNotificationListenerSubscription) expiration time}
     */
    protected void setTimedOut(final PushNotificationListenerSubscription s) {
        // With the default offset, a timeout at 1000000 ms sets closeAfter to 1600000. The
        // subscription then counts as expired from 1600001 ms on.
        setCloseAfter(s, System.currentTimeMillis() + getExpirationOffset());
    }
}
