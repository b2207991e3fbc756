package org.alnovel.impl.access;

import org.alnovel.entities.SimpleEntity;

/**
 * Base entity check, which only needs the visibility rule
 */
public abstract class BaseEntityCheck<E extends SimpleEntity> implements EntityCheck<E> {

    private final Class<E> entityType;

    public BaseEntityCheck(final Class<E> entityType) {
        this.entityType = entityType;
    }

    @Override
    public Class<E> getEntityType() {
        return entityType;
    }

}
