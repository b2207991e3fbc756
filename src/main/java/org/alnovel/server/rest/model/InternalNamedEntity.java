/*
 * Adds an internal name to NamedEntity and extends equality, so two instances match only when the
 * inherited fields and the internal name all match.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * An entity with a name and an internal name, by which it can be referenced
 */
public class InternalNamedEntity extends NamedEntity implements RestModel {

    private String internalName;

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InternalNamedEntity)) {
            return false;
        }
        final InternalNamedEntity other = (InternalNamedEntity) o;
        // super.equals compares the name and the fields further up the hierarchy first, and
        // Objects.equals counts two null internal names as equal.
        return super.equals(o) && Objects.equals(internalName, other.internalName);
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with the internal name, so objects that are equal by the
        // method above get equal hash codes.
        return Objects.hash(super.hashCode(), internalName);
    }
}
