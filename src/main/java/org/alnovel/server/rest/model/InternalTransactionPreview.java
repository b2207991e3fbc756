/*
 * Has no fields: equals treats any two InternalTransactionPreview instances as equal, and hashCode
 * returns Objects.hash() with no arguments, which is 1 for every instance.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the previews of payments between accounts
 */
public class InternalTransactionPreview implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InternalTransactionPreview)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash();
    }
}
