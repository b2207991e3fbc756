/*
 * Describes one push notification event by its type and the identifiers that say who or what it
 * concerns, so it can be checked against subscriptions and turned into an event. Each static
 * factory fills the type plus the fields that fit that kind of event and leaves the rest null.
 * forEvent rebuilds a context from an existing event, and newEvent goes the other way, pulling the
 * id and payload from suppliers. PushNotificationSubscriptionMatcher.matches reads these getters
 * and treats a null field as unconstrained.
 */
package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.function.Supplier;

import org.alnovel.model.access.devices.DeviceConfirmationFeedbackPushNotificationData;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventType;

/**
 * Event details based on the type of the event
 */
public class PushNotificationEventContext<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The type argument T ties the event type to the payload type that newEvent produces.
     */
    private PushNotificationEventType<T> type;
    /**
     * Each identifier stays null unless the factory used sets it, and a null here passes the
     * matching subscription check for that field.
     */
    private Long userId;
    private String sessionToken;
    private String ticketNumber;
    private Long accountId;
    private Long deviceConfirmationId;
    private String identityProviderRequestId;

    /**
     * This is the only factory that sets accountId, and
     * PushNotificationSubscriptionMatcher.matches decides an event with an account id on
     * membership in the subscription's account set alone.
     */
    public static PushNotificationEventContext<AccountWithStatusVO> accountStatus(final Long accountId) {
        final PushNotificationEventContext<AccountWithStatusVO> context = new PushNotificationEventContext<>();
        context.type = PushNotificationEventType.ACCOUNT_STATUS;
        context.accountId = accountId;
        return context;
    }

    /**
     * Carries both the user and the confirmation id, so a subscription constrained on either one
     * can be told apart.
     */
    public static PushNotificationEventContext<DeviceConfirmationFeedbackPushNotificationData> deviceConfirmationFeedback(final Long userId, final Long deviceConfirmationId) {
        final PushNotificationEventContext<DeviceConfirmationFeedbackPushNotificationData> context = new PushNotificationEventContext<>();
        context.type = PushNotificationEventType.DEVICE_CONFIRMATION_FEEDBACK;
        context.deviceConfirmationId = deviceConfirmationId;
        context.userId = userId;
        return context;
    }

    /**
     * Creates a context for the given event
     */
    public static <T> PushNotificationEventContext<T> forEvent(final PushNotificationEvent<T> event) {
        // Only the type, user id, session token, ticket number, device confirmation id and identity
        // provider request id are copied. The account id stays null here.
        final PushNotificationEventContext<T> context = new PushNotificationEventContext<>();
        // The type comes from the event itself, so T matches the event's type parameter without a
        // cast.
        context.type = event.getType();
        context.userId = event.getToUserId();
        context.sessionToken = event.getToSessionToken();
        // The ticket number is read from getToTokenNumber.
        context.ticketNumber = event.getToTokenNumber();
        context.deviceConfirmationId = event.getToDeviceConfirmationId();
        context.identityProviderRequestId = event.getToIdentityProviderRequestId();
        return context;
    }

    /**
     * Sets the user and the identity provider request id, so a subscription may narrow on either
     * one.
     */
    public static PushNotificationEventContext<IdentityProviderCallbackResult> identityProviderCallback(final Long userId, final String requestId) {
        final PushNotificationEventContext<IdentityProviderCallbackResult> context = new PushNotificationEventContext<>();
        context.type = PushNotificationEventType.IDENTITY_PROVIDER_CALLBACK;
        context.identityProviderRequestId = requestId;
        context.userId = userId;
        return context;
    }

    /**
     * Only the session token is set, so any subscription of this type passes the user check, and a
     * subscription with a different session token is rejected.
     */
    public static PushNotificationEventContext<Void> loggedOut(final String sessionToken) {
        final PushNotificationEventContext<Void> context = new PushNotificationEventContext<>();
        context.type = PushNotificationEventType.LOGGED_OUT;
        context.sessionToken = sessionToken;
        return context;
    }

    /**
     * Create a context when user permissions changed
     */
    public static PushNotificationEventContext<Void> permissionsChanged(final String sessionToken) {
        // Same shape as loggedOut, differing only in the event type.
        final PushNotificationEventContext<Void> context = new PushNotificationEventContext<>();
        context.type = PushNotificationEventType.PERMISSIONS_CHANGED;
        context.sessionToken = sessionToken;
        return context;
    }

    public static PushNotificationEventContext<TicketVO> ticket(final Long ownerId, final String ticketNumber) {
        final PushNotificationEventContext<TicketVO> context = new PushNotificationEventContext<>();
        // The ticket owner is stored as the user id, so ticket events reach subscriptions for that
        // owner.
        context.type = PushNotificationEventType.TICKET;
        context.userId = ownerId;
        context.ticketNumber = ticketNumber;
        return context;
    }

    /**
     * Generic factory for any event type addressed to a single user, with every other identifier
     * left null.
     */
    public static <T> PushNotificationEventContext<T> user(final PushNotificationEventType<T> type, final Long userId) {
        final PushNotificationEventContext<T> context = new PushNotificationEventContext<>();
        context.type = type;
        context.userId = userId;
        return context;
    }

    public Long getAccountId() {
        return accountId;
    }

    public Long getDeviceConfirmationId() {
        return deviceConfirmationId;
    }

    public String getIdentityProviderRequestId() {
        return identityProviderRequestId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public PushNotificationEventType<T> getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Creates a new event based on the context
     * @param id supplier for the unique identifier of the event
     * @param data supplier for the event data, may be null
     */
    public PushNotificationEvent<T> newEvent(final Supplier<String> id, final Supplier<T> data) {
        // Each call invokes the id supplier once; a null data supplier gives a null payload,
        // otherwise it is invoked once. The event gets every field except the account id, so
        // forEvent on the result gives back a context without it.
        return new PushNotificationEvent(id.get(), userId, sessionToken, ticketNumber, deviceConfirmationId, identityProviderRequestId, type, data == null ? null : data.get());
    }
}
