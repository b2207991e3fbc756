/*
 * Collects the criteria a client subscribes with: a set of event types, a set of account ids, and
 * optional ids of a ticket, a device confirmation and an identity-provider request. Both sets
 * start empty, keep insertion order and hold no duplicates. The getters hand back the live sets,
 * so callers can add to them in place, while the setters replace them whole.
 */
package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What a client subscribes to: the types of events, and the accounts, ticket, device confirmation or request to an identity
 * provider whose events it wants
 */
public class PushNotificationEventFilter implements Serializable {

    private static final long serialVersionUID = 1978620370712302615L;

    private Set<Long> accountIds = new LinkedHashSet<>();
    private Long deviceConfirmationId;
    private String identityProviderRequestId;
    private String ticketNumber;
    /**
     * The wildcard lets types with different data types share the set. Since
     * PushNotificationEventType compares by name, two instances with the same name are kept once.
     */
    private Set<PushNotificationEventType<?>> types = new LinkedHashSet<>();

    public Set<Long> getAccountIds() {
        return accountIds;
    }

    public Long getDeviceConfirmationId() {
        return deviceConfirmationId;
    }

    public String getIdentityProviderRequestId() {
        return identityProviderRequestId;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public Set<PushNotificationEventType<?>> getTypes() {
        return types;
    }

    public void setAccountIds(final Set<Long> accountIds) {
        this.accountIds = accountIds;
    }

    public void setDeviceConfirmationId(final Long deviceConfirmationId) {
        this.deviceConfirmationId = deviceConfirmationId;
    }

    public void setIdentityProviderRequestId(final String identityProviderRequestId) {
        this.identityProviderRequestId = identityProviderRequestId;
    }

    public void setTicketNumber(final String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setTypes(final Set<PushNotificationEventType<?>> types) {
        this.types = types;
    }
}
