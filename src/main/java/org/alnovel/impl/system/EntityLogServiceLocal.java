package org.alnovel.impl.system;

import java.util.List;
import java.util.function.Supplier;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityLog;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.services.system.EntityLogService;

public interface EntityLogServiceLocal extends EntityLogService {

    /**
     * Joins a table property name and a row id in row log names, e.g. "Phones - 12".
     */
    String COMPOUND_NAME_SEPARATOR = " - ";

    /**
     * Log entity
     * @param entityName
     * @param entityId
     * @param ownerEntityId
     * @param type
     * @param event
     * @param propertyLogs
     */
    EntityLog log(String entityName, long entityId, Long ownerEntityId,
            EntityLogType type, EntityLogEvent event, List<EntityPropertyLog> propertyLogs);

    /**
     * Handle the log by calculating the event and property values. If there are generated property logs, the parameters
     * are called in order to persist the proper entity log entities
     * @param oldEntity
     * @param newEntity
     * @param ownerEntityPropNameSupplier
     */
    EntityLog logEntity(BaseEntity oldEntity, BaseEntity newEntity, Supplier<String> ownerEntityPropNameSupplier);

    /**
     * Removes all log entries for a specific user
     * @param user
     */
    void removeAll(BasicUser user);
}
