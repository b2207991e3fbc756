/*
 * Immutable pair of owner and account type, meant as a lookup key. equals and hashCode use the
 * same two fields, so equal locators always hash alike.
 */
package org.alnovel.entities.banking;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Locates an account by its owner and type. Equal locators locate the same account.
 */
public class AccountLocator implements Serializable {

    private static final long serialVersionUID = 1580287425226744125L;

    /**
     * Both fields are final and set once in the constructor, and null is accepted for either.
     */
    private final InternalAccountOwner owner;
    private final AccountType type;

    public AccountLocator(final InternalAccountOwner owner, final AccountType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountLocator)) {
            return false;
        }
        final AccountLocator other = (AccountLocator) obj;
        // Objects.equals is null-safe, so two locators with null owners and equal types are equal.
        return Objects.equals(owner, other.owner) && Objects.equals(type, other.type);
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public AccountType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps hash-based maps and sets
        // consistent.
        return Objects.hash(owner, type);
    }
}
