package org.alnovel.impl.utils.persistence;

import org.alnovel.model.EntityNotFoundException;

/**
 * Access to the entity manager restricted to the network of the current session: queries only return entities of that network, as
 * registered in the {@link NetworkPathRegistry}, and entities of other networks are not found
 */
public interface EntityManagerHandler extends BaseEntityManagerHandler {

    /**
     * Checks that the given entity belongs to the current network
     * @throws EntityNotFoundException When it doesn't
     */
    void checkAccess(Object entity) throws EntityNotFoundException;

    /**
     * Returns the internal name of the given entity, prefixed by the qualified internal name of its owner entity, if any, separated by a
     * dot. Returns null when the entity, or its owner, has no internal name.
     */
    String getQualifiedInternalName(Object entity);

    /**
     * Returns whether the given entity belongs to the current network
     */
    boolean isAccessible(Object entity);

}
