/*
 * Holds a named group of possible values belonging to one custom field; categories sort by name
 * and take their network from that field.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.utils.StringHelper;

/**
 * A category grouping possible values of a custom field
 */
@MappedSuperclass
public abstract class CustomFieldPossibleValueCategory<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends BaseEntity implements Comparable<C> {

    private static final long serialVersionUID = 1L;

    @Column(name = "internal_name", length = 50)
    private String internalName;

    @Column(name = "name", nullable = false, length = 100)
    private String name;

    public String getInternalName() {
        return internalName;
    }

    public String getName() {
        return name;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public int compareTo(final C other) {
        // Names are compared case-insensitively, with null treated as empty. A category with no
        // name therefore sorts before "A", and "Food" and "food" compare as 0.
        return StringHelper.emptyIfNull(name).compareToIgnoreCase(StringHelper.emptyIfNull(other.getName()));
    }

    public abstract CF getField();

    @Override
    public Network getNetwork() {
        final CF field = getField();
        // Returns null when no field is set, rather than failing.
        return field == null ? null : field.getNetwork();
    }

    public abstract void setField(CF field);

    @Override
    public String toString() {
        return name;
    }

}
