/*
 * Holds no state, so equals treats any two instances of this type or its subclasses as equal.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the data for searching users
 */
public class BaseUserDataForSearch implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseUserDataForSearch)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash with no arguments hashes an empty array, which yields 1 for every instance.
        return Objects.hash();
    }
}
