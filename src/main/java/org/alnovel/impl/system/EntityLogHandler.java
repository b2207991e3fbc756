package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.PropertyLogDescriptor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.utils.Pair;

/**
 * A handler internally used to log changes to an entity. For each entity capable to be logged, there must exists an
 * implementation of this class
 * @param <E> The entity type (Implements BaseEntity)
 * @param <DTO> The DTO type (Implements EntityDTO)
 */
public interface EntityLogHandler<E extends BaseEntity, DTO extends EntityDTO> {

    /**
     * Applies filters to the query which will return the logs
     */
    void applyLogFilters(DBQuery<?> query, EntityPropertyLogQuery params);

    /**
     * Check if two values, according to the descriptor, are equals on given entities
     */
    boolean areEquals(E oldEntity, E newEntity, PropertyAccess descriptor, Object oldValue, Object newValue);

    /**
     * Checks if the current session have permission to see the entity log of the given entity
     */
    boolean canViewEntityLog(long entityId);

    /**
     * Returns the entity type manages by this handler
     */
    Class<E> getEntityClass();

    /**
     * Returns the entity name
     */
    String getEntityLogName(E oldEntity, E newEntity, EntityLogEvent event);

    /**
     * The entity type managed by this handler
     */
    EntityLogType getType();

    /**
     * Retrieve the values on logged entities for comparation using the descriptor
     */
    Pair<Object, Object> getValues(E oldEntity, E newEntity, PropertyLogDescriptor<DTO> descriptor);

    /**
     * Checks if the given entity must be logged
     */
    boolean isLogEnabled(E entity);

    /**
     * Returns the list of EntityPropertyLog (if any) resultant of some verifications on given entities after the log
     * process is done
     */
    List<EntityPropertyLog> onBeforeLog(E oldEntity, E newEntity, List<EntityPropertyLog> result, EntityLogEvent event);

    /**
     * Resolve a descriptor to be used in order to generate logs. Must be all fields that should be logged
     */
    EntityLogDescriptor<? extends DTO> resolveLogDescriptor(E entity);
}
