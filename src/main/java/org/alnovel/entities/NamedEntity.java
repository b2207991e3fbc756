/*
 * Gives entities a required name of at most 100 characters and sorts them by it, ignoring case;
 * `toString` shows the name when one is set.
 */
package org.alnovel.entities;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.model.INamedEntity;

/**
 * An entity with a name, by which it is sorted
 */
@MappedSuperclass
public abstract class NamedEntity extends BaseEntity implements INamedEntity, Comparable<NamedEntity> {

    private static final long serialVersionUID = -1834525213829104453L;

    @Column(name = "name", nullable = false, length = 100)
    private String name;

    @Override
    public int compareTo(final NamedEntity other) {
        // A null name on either side, or a null other, counts as the empty string, so nothing
        // throws. Example: a null name against "abc" compares "" with "abc" and sorts first.
        final String n1 = name == null ? "" : name;
        final String n2 = other == null || other.name == null ? "" : other.name;
        return n1.compareToIgnoreCase(n2);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? super.toString() : name;
    }
}
