/*
 * Adds no fields to QueryFilters, so equals and hashCode defer to the inherited filters behind a
 * type check.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the filters of transaction and installment searches
 */
public class BaseTransactionOrInstallmentQueryFilters extends QueryFilters implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any object outside this type and its subclasses before the inherited
        // comparison runs.
        if (!(o instanceof BaseTransactionOrInstallmentQueryFilters)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash gives 31 + super.hashCode(), so an inherited hash of 5 becomes 36.
        return Objects.hash(super.hashCode());
    }
}
