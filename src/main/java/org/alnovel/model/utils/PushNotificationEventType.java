/*
 * Acts as a typed enumeration of push event kinds: each constant pairs a name with the Java type
 * of the data its events carry, through a type parameter that an enum cannot vary per constant.
 * Identity rests on the name alone, so any instance with the same name equals the constant, and
 * both name() and toString() return that name.
 */
package org.alnovel.model.utils;

import java.io.Serializable;

import org.alnovel.model.access.devices.DeviceConfirmationFeedbackPushNotificationData;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData;

/**
 * The types of events pushed to the connected clients, each with the type of the data it carries
 *
 * @param <T> The type of the event's data
 */
public final class PushNotificationEventType<T> implements Serializable {

    private static final long serialVersionUID = 8124496870432905715L;

    public static final PushNotificationEventType<AccountWithStatusVO> ACCOUNT_STATUS = new PushNotificationEventType<>("accountStatus");
    public static final PushNotificationEventType<DeviceConfirmationVO> DEVICE_CONFIRMATION = new PushNotificationEventType<>("deviceConfirmation");
    public static final PushNotificationEventType<DeviceConfirmationFeedbackPushNotificationData> DEVICE_CONFIRMATION_FEEDBACK = new PushNotificationEventType<>(
            "deviceConfirmationFeedback");
    public static final PushNotificationEventType<IdentityProviderCallbackResult> IDENTITY_PROVIDER_CALLBACK = new PushNotificationEventType<>(
            "identityProviderCallback");
    /**
     * Void data can only be null, so these events tell their meaning by their type alone.
     */
    public static final PushNotificationEventType<Void> LOGGED_OUT = new PushNotificationEventType<>("loggedOut");
    public static final PushNotificationEventType<NewNotificationPushNotificationData> NEW_NOTIFICATION = new PushNotificationEventType<>("newNotification");
    public static final PushNotificationEventType<TransactionVO> PAYMENT_AUTHORIZATION = new PushNotificationEventType<>("paymentAuthorization");
    public static final PushNotificationEventType<Void> PERMISSIONS_CHANGED = new PushNotificationEventType<>("permissionsChanged");
    public static final PushNotificationEventType<TicketVO> TICKET = new PushNotificationEventType<>("ticket");

    private String name;

    /**
     * Leaves name null, while equals and hashCode dereference name, so they need it set first.
     */
    private PushNotificationEventType() {
    }

    private PushNotificationEventType(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares names only. The type parameter plays no part, since it is erased at runtime.
        // The name of this instance must not be null.
        return obj instanceof PushNotificationEventType && name.equals(((PushNotificationEventType<?>) obj).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, which keeps it consistent with equals.
        return name.hashCode();
    }

    /**
     * Returns the name of the type, by which clients subscribe to its events
     */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
