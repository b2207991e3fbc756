package org.alnovel.model.utils;

import java.io.Serializable;

/**
 * An event pushed to the connected clients: its id, to whom it is (a user, a session, a ticket, a device confirmation or a
 * request to an identity provider; null ones don't restrict), its type and its data
 *
 * @param <T> The type of the data
 */
public class PushNotificationEvent<T> implements Serializable {

    private static final long serialVersionUID = -5291843711386290437L;

    private String id;
    private Long toUserId;
    private String toSessionToken;
    private String toTokenNumber;
    private Long toDeviceConfirmationId;
    private String toIdentityProviderRequestId;
    private PushNotificationEventType<T> type;
    private T data;
    private long timestamp = System.currentTimeMillis();

    public PushNotificationEvent() {
    }

    public PushNotificationEvent(final String id, final Long toUserId, final String toSessionToken, final String toTokenNumber,
            final Long toDeviceConfirmationId, final String toIdentityProviderRequestId, final PushNotificationEventType<T> type, final T data) {
        this.id = id;
        this.toUserId = toUserId;
        this.toSessionToken = toSessionToken;
        this.toTokenNumber = toTokenNumber;
        this.toDeviceConfirmationId = toDeviceConfirmationId;
        this.toIdentityProviderRequestId = toIdentityProviderRequestId;
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public Long getToDeviceConfirmationId() {
        return toDeviceConfirmationId;
    }

    public String getToIdentityProviderRequestId() {
        return toIdentityProviderRequestId;
    }

    public String getToSessionToken() {
        return toSessionToken;
    }

    public String getToTokenNumber() {
        return toTokenNumber;
    }

    public Long getToUserId() {
        return toUserId;
    }

    /**
     * Returns when the event was created, in milliseconds since the epoch
     */
    public long getTimestamp() {
        return timestamp;
    }

    public PushNotificationEventType<T> getType() {
        return type;
    }
}
