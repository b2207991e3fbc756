/*
 * Identifies the cached transfer types of either one currency or one network. Each constructor
 * fills one identifier and leaves the other null, and equality and hashing use both, so a currency
 * key and a network key never match even when their identifiers are equal.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.Network;

/**
 * Key for the cached transfer types, either of a currency or of a network
 */
public class TransferTypeCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long currencyId;
    private final Long networkId;

    public TransferTypeCacheKey(final Currency currency) {
        this.currencyId = SimpleEntity.getId(currency);
        this.networkId = null;
    }

    public TransferTypeCacheKey(final Network network) {
        this.currencyId = null;
        this.networkId = SimpleEntity.getId(network);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TransferTypeCacheKey)) {
            return false;
        }
        final TransferTypeCacheKey other = (TransferTypeCacheKey) obj;
        // For example, a currency key with id 5 holds (5, null) and a network key with id 5 holds
        // (null, 5), so they are not equal.
        return Objects.equals(currencyId, other.currencyId) && Objects.equals(networkId, other.networkId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currencyId, networkId);
    }

    @Override
    public String toString() {
        // A null currency identifier is read as a network key, which matches how the network
        // constructor leaves it null.
        return currencyId == null ? "network " + networkId : "currency " + currencyId;
    }

}
