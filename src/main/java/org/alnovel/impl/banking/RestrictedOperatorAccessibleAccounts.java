/*
 * Holds three account sets for a restricted operator (own payments, incoming and outgoing) exactly
 * as passed to the constructor, without copying them. It also reports whether any of the sets has
 * an entry.
 */
package org.alnovel.impl.banking;

import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.utils.CollectionHelper;

/**
 * Accessible accounts for a restricted Operator based on its permissions data.
 */
public class RestrictedOperatorAccessibleAccounts {
    private Set<Account> ownPayments;
    private Set<Account> incoming;
    private Set<Account> outgoing;

    public RestrictedOperatorAccessibleAccounts(final Set<Account> ownPayments, final Set<Account> incoming, final Set<Account> outgoing) {
        this.ownPayments = ownPayments;
        this.incoming = incoming;
        this.outgoing = outgoing;
    }

    public Set<Account> getIncoming() {
        return incoming;
    }

    public Set<Account> getOutgoing() {
        return outgoing;
    }

    public Set<Account> getOwnPayments() {
        return ownPayments;
    }

    /**
     * Returns whether any account is accessible
     */
    public boolean isAnyVisible() {
        // One non-empty set is enough; for example, empty own payments and outgoing sets with one
        // incoming account give true.
        if (CollectionHelper.isNotEmpty(ownPayments) || CollectionHelper.isNotEmpty(incoming) || CollectionHelper.isNotEmpty(outgoing)) {
            return true;
        } else {
            return false;
        }
    }
}
