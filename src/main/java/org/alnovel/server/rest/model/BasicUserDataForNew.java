/*
 * Holds no state, so any two instances of this type or its subclasses are equal.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the data for registering users
 */
public class BasicUserDataForNew implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BasicUserDataForNew)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes an empty argument list, which always gives 1, in line with equals.
        return Objects.hash();
    }
}
