package org.alnovel.impl.system;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * Defines the EntityLogType to handlers association
 *
 */
public interface EntityLogRegistry {

    /**
     * Returns the handler registered for specified entity class
     */
    <E extends BaseEntity, DTO extends EntityDTO> EntityLogHandler<E, DTO> getHandler(Class<E> entityClass);

    /**
     * Returns the handler registered for specified EntityLogType
     */
    <T extends BaseEntity, DTO extends EntityDTO> EntityLogHandler<T, DTO> getHandler(EntityLogType type);

    /**
     * Returns all registered handlers
     */
    Iterable<EntityLogHandler<? extends BaseEntity, ? extends EntityDTO>> getHandlers();

    /**
     * Tells whether the log of the given entity is enabled
     */
    <E extends BaseEntity> boolean isLogEnabled(E entity);
}
