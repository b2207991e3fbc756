package org.alnovel.model;

import java.util.Comparator;

/**
 * Sorts entities (or model objects of them) by id, with null ones and the ones without id last
 */
public class IdComparator implements Comparator<IEntity> {

    private static final IdComparator INSTANCE = new IdComparator();

    public static IdComparator instance() {
        return INSTANCE;
    }

    @Override
    public int compare(final IEntity e1, final IEntity e2) {
        final Long id1 = e1 == null ? null : e1.getId();
        final Long id2 = e2 == null ? null : e2.getId();
        if (id1 == null || id2 == null) {
            return id1 == id2 ? 0 : id1 == null ? 1 : -1;
        }
        return id1.compareTo(id2);
    }
}
