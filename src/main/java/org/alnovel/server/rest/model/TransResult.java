/*
 * Serves as a base for transaction results with no fields of its own; equality defers to the
 * entity base.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the results of transactions and transfers
 */
public class TransResult extends Entity implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransResult)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash(h) equals 31 + h, so a base hash of 7 gives 38.
        return Objects.hash(super.hashCode());
    }
}
