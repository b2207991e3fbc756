/*
 * Adds no fields to NamedEntity, so equality and hashing rest on the inherited state plus a type
 * check.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the details of advertisements
 */
public class BaseAdDetailed extends NamedEntity implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseAdDetailed)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single value as 31 + super.hashCode(), so an inherited hash of 10
        // gives 41.
        return Objects.hash(super.hashCode());
    }
}
