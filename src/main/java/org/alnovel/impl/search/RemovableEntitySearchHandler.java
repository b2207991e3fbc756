/*
 * Search handler contract plus removal by entity id; the ad and record handler types extend it.
 */
package org.alnovel.impl.search;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.model.QueryParameters;

/**
 * An {@link EntitySearchHandler} which allows removal
 */
public interface RemovableEntitySearchHandler<E extends NetworkedEntity, Q extends QueryParameters, R> extends EntitySearchHandler<E, Q, R> {

    void remove(Long id);

}
