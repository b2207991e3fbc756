/*
 * Adds a name to an entity view and orders views by that name, ignoring case.
 */
package org.alnovel.model;

/**
 * A view of an entity with a name. Views are sorted by name.
 */
public abstract class NamedEntityVO extends EntityVO implements INamedEntity, Comparable<NamedEntityVO> {

    private static final long serialVersionUID = 7016563298442839011L;

    public static final BasicProperty<String, NamedEntityVO> NAME = new BasicProperty<>(NamedEntityVO.class, "name", String.class,
            NamedEntityVO::getName, NamedEntityVO::setName);

    private String name;

    /**
     * A null name on either side, or a null other view, counts as "", so it sorts first: null
     * against "abc" compares "" with "abc" and gives a negative result. "Apple" and "apple" give
     * 0, and ids play no part, so views that equals() tells apart can still compare as 0.
     */
    @Override
    public int compareTo(final NamedEntityVO other) {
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
        return name;
    }
}
