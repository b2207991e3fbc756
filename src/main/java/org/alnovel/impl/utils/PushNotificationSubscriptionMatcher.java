/*
 * Holds one subscriber's filter: a set of event types and optional identifiers, fixed at
 * construction. matches tests a PushNotificationEventContext against it, treating a null on either
 * side as no constraint for user, session, ticket, device confirmation and identity provider
 * request. An account id on the event overrides the later checks and decides by set membership.
 * equals and hashCode cover every field, so two matchers built from the same values compare equal
 * and hash alike.
 */
package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.utils.CollectionHelper;

/**
 * Stores the details of subscriptions
 */
public class PushNotificationSubscriptionMatcher implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Set<PushNotificationEventType<?>> eventTypes;
    private final Long userId;
    private final String sessionToken;
    private final Set<Long> accountIds;
    private final String ticketNumber;
    private final Long deviceConfirmationId;
    private final String identityProviderRequestId;

    public PushNotificationSubscriptionMatcher(final Set<PushNotificationEventType<?>> eventTypes, final Long userId, final String sessionToken, final Set<Long> accountIds, final String ticketNumber, final Long deviceConfirmationId, final String identityProviderRequestId) {
        super();
        // A null type set becomes the empty set, which makes matches reject every event.
        // unmodifiableSet wraps the given set read-only rather than copying it.
        this.eventTypes = eventTypes == null ? Collections.<PushNotificationEventType<?>> emptySet() : Collections.unmodifiableSet(eventTypes);
        this.userId = userId;
        this.sessionToken = sessionToken;
        // An empty account set, as judged by CollectionHelper.isEmpty, becomes the empty set, so
        // account-scoped events never match.
        this.accountIds = CollectionHelper.isEmpty(accountIds) ? Collections.<Long> emptySet() : Collections.unmodifiableSet(accountIds);
        this.ticketNumber = ticketNumber;
        this.deviceConfirmationId = deviceConfirmationId;
        this.identityProviderRequestId = identityProviderRequestId;
    }

    /**
     * Compares all seven fields pairwise, letting two nulls count as equal for each one.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PushNotificationSubscriptionMatcher other = (PushNotificationSubscriptionMatcher) obj;
        if (accountIds == null) {
            if (other.accountIds != null) {
                return false;
            }
        } else if (!accountIds.equals(other.accountIds)) {
            return false;
        }
        if (deviceConfirmationId == null) {
            if (other.deviceConfirmationId != null) {
                return false;
            }
        } else if (!deviceConfirmationId.equals(other.deviceConfirmationId)) {
            return false;
        }
        if (eventTypes == null) {
            if (other.eventTypes != null) {
                return false;
            }
        } else if (!eventTypes.equals(other.eventTypes)) {
            return false;
        }
        if (identityProviderRequestId == null) {
            if (other.identityProviderRequestId != null) {
                return false;
            }
        } else if (!identityProviderRequestId.equals(other.identityProviderRequestId)) {
            return false;
        }
        if (sessionToken == null) {
            if (other.sessionToken != null) {
                return false;
            }
        } else if (!sessionToken.equals(other.sessionToken)) {
            return false;
        }
        if (ticketNumber == null) {
            if (other.ticketNumber != null) {
                return false;
            }
        } else if (!ticketNumber.equals(other.ticketNumber)) {
            return false;
        }
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        if (identityProviderRequestId == null) {
            if (other.identityProviderRequestId != null) {
                return false;
            }
        } else if (!identityProviderRequestId.equals(other.identityProviderRequestId)) {
            return false;
        }
        return true;
    }

    public Collection<Long> getAccountIds() {
        return accountIds;
    }

    public Long getDeviceConfirmationId() {
        return deviceConfirmationId;
    }

    public Set<PushNotificationEventType<?>> getEventTypes() {
        return eventTypes;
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

    public Long getUserId() {
        return userId;
    }

    /**
     * Folds the same fields that equals compares with multiplier 31, so equal matchers always hash
     * the same; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (accountIds == null ? 0 : accountIds.hashCode());
        result = prime * result + (deviceConfirmationId == null ? 0 : deviceConfirmationId.hashCode());
        result = prime * result + (eventTypes == null ? 0 : eventTypes.hashCode());
        result = prime * result + (identityProviderRequestId == null ? 0 : identityProviderRequestId.hashCode());
        result = prime * result + (sessionToken == null ? 0 : sessionToken.hashCode());
        result = prime * result + (ticketNumber == null ? 0 : ticketNumber.hashCode());
        result = prime * result + (userId == null ? 0 : userId.hashCode());
        return result;
    }

    public boolean matches(final PushNotificationEventContext<?> event) {
        // The type gate runs first; a type outside the set fails whatever the identifiers are.
        if (!eventTypes.contains(event.getType())) {
            return false;
        }
        // The user check fails only when both sides set a user and they differ: a matcher for user
        // 5 accepts an event for user 5 or with no user, and rejects one for user 7.
        if (userId != null) {
            if (event.getUserId() != null) {
                if (!userId.equals(event.getUserId())) {
                    return false;
                }
            }
        }
        // Session tokens follow the same both-set-and-different rule as the user id.
        if (sessionToken != null) {
            if (event.getSessionToken() != null) {
                if (!sessionToken.equals(event.getSessionToken())) {
                    return false;
                }
            }
        }
        // When the event names an account, the outcome is final here: with accounts {1, 2},
        // account 2 matches and account 3 does not, and the ticket, device and identity provider
        // checks are skipped.
        if (event.getAccountId() != null) {
            if (accountIds != null) {
                return accountIds.contains(event.getAccountId());
            }
            return false;
        }
        // The remaining three checks use the same rule as the user id, each failing only on two
        // differing non-null values.
        if (ticketNumber != null) {
            if (event.getTicketNumber() != null) {
                if (!ticketNumber.equals(event.getTicketNumber())) {
                    return false;
                }
            }
        }
        if (deviceConfirmationId != null) {
            if (event.getDeviceConfirmationId() != null) {
                if (!deviceConfirmationId.equals(event.getDeviceConfirmationId())) {
                    return false;
                }
            }
        }
        if (identityProviderRequestId != null) {
            if (event.getIdentityProviderRequestId() != null) {
                if (!identityProviderRequestId.equals(event.getIdentityProviderRequestId())) {
                    return false;
                }
            }
        }
        // Reaching here means the type is subscribed and no identifier set on both sides
        // conflicted.
        return true;
    }

    @Override
    public String toString() {
        // Lists every field in a bracketed form, with empty sets shown as [].
        return new StringBuilder("[eventTypes=").append(eventTypes).
                append(", userId=").append(userId).
                append(", sessionToken=").append(sessionToken).
                append(", accountIds=").append(accountIds).
                append(", ticketNumber=").append(ticketNumber).
                append(", deviceConfirmationId=").append(deviceConfirmationId).
                append(", identityProviderRequestId=").append(identityProviderRequestId).append("]").toString();
    }
}
