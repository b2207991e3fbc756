package org.alnovel.model.banking.accounts;

import org.alnovel.model.Bean;

/**
 * An account owner which has a single instance. As instances are also created when they travel, any two of the same
 * class are equal.
 */
public abstract class SingletonAccountOwner extends Bean implements AccountOwner {

    private static final long serialVersionUID = 6188932734398442066L;

    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
