/*
 * Empty payment base whose equality depends only on type: every instance equals any other of this
 * class or a subclass.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the payments between accounts to perform
 */
public class PerformInternalTransaction implements RestModel {

    /**
     * No fields are compared, so any two instances pass the instanceof check and are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PerformInternalTransaction)) {
            return false;
        }
        return true;
    }

    /**
     * Objects.hash with no arguments always returns 1, which matches equals treating all instances
     * as equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash();
    }
}
