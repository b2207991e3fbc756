/*
 * Adds a name to Entity and makes equality and hashing include the name together with whatever
 * Entity itself compares.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * An entity with a name
 */
public class NamedEntity extends Entity implements RestModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NamedEntity)) {
            return false;
        }
        final NamedEntity other = (NamedEntity) o;
        // The parent's equals runs first and short-circuits on a mismatch, and Objects.equals
        // counts two null names as equal.
        return super.equals(o) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), name);
    }
}
