/*
 * Holds the id of a REST entity and bases equality on it alone, so subclasses compare equal
 * whenever their ids match.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the REST models of entities: the id
 */
public class Entity implements RestModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check admits any subclass, and two entities whose ids are both null are
        // also equal.
        if (!(o instanceof Entity)) {
            return false;
        }
        final Entity other = (Entity) o;
        return Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps the hash code consistent with equals.
        return Objects.hash(id);
    }
}
