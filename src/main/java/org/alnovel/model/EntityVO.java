package org.alnovel.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A view of an entity, as shown to users
 */
public abstract class EntityVO extends EntityModel {

    private static final long serialVersionUID = 3437711981104224758L;

    /**
     * Returns the id of the given object, or null when it is null
     */
    public static Long getId(final IEntity vo) {
        return vo == null ? null : vo.getId();
    }

    /**
     * Returns the ids of the given objects, in their order
     */
    public static List<Long> getIds(final Collection<? extends IEntity> vos) {
        final List<Long> ids = new ArrayList<>();
        if (vos != null) {
            for (final IEntity vo : vos) {
                ids.add(getId(vo));
            }
        }
        return ids;
    }

    /**
     * Returns the distinct ids of the given objects, leaving null ones out
     */
    public static Set<Long> getUniqueIds(final Collection<? extends IEntity> vos) {
        final Set<Long> ids = new LinkedHashSet<>();
        if (vos != null) {
            for (final IEntity vo : vos) {
                final Long id = getId(vo);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
