package org.alnovel.impl.access;

import org.alnovel.entities.SimpleEntity;

/**
 * Tells whether an entity of a given type is visible to a session data. Services declare one to
 * guard the entities that generic lookups return.
 */
public interface EntityCheck<E extends SimpleEntity> {

    /**
     * The type of the entities checked
     */
    Class<E> getEntityType();

    /**
     * Returns whether the given entity is visible to the given session data
     */
    boolean isVisible(SessionData sessionData, E entity);

}
