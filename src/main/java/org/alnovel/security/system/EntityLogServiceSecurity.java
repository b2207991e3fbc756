/*
 * Guards entity property logs by asking the registry's handler for the log's type whether the
 * session may see the logs of that entity. load finds the stored property log, takes its entity
 * log and checks its type and entity id. search checks only when the query names both a type and
 * an entity id. The public User overload lets other classes ask about user history logs.
 */
package org.alnovel.security.system;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.EntityLog;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.system.EntityLogRegistry;
import org.alnovel.impl.system.EntityLogServiceLocal;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.EntityLogService;
import org.alnovel.utils.Page;

/**
 * Security implementation for {@link EntityLogService}: the logs of an entity are seen by who the entity's log handler allows
 */
@Security
public class EntityLogServiceSecurity extends BaseServiceSecurity implements EntityLogService {

    /**
     * Local service that loads and searches the logs after a check passes.
     */
    @Autowired
    private EntityLogServiceLocal entityLogService;
    /**
     * Maps each EntityLogType to the handler that decides visibility for that kind of entity.
     */
    @Autowired
    private EntityLogRegistry entityLogRegistry;

    /**
     * Returns whether the session may view the history log of the given user
     */
    public boolean canViewEntityLog(final User user) {
        // A null user gives false without calling the handler; otherwise the user's id is checked
        // under the USER type.
        return user != null && canViewEntityLog(EntityLogType.USER, user.getId());
    }

    @Override
    public EntityPropertyLogVO load(final Long id) {
        // The property log is loaded first only to reach its parent entity log, whose type and
        // entity id the check needs.
        final EntityLog entityLog = find(EntityPropertyLog.class, id).getEntityLog();
        if (!canViewEntityLog(entityLog.getType(), entityLog.getEntityId())) {
            throw new PermissionDeniedException();
        }
        return entityLogService.load(id);
    }

    @Override
    public Page<EntityPropertyLogVO> search(final EntityPropertyLogQuery query) {
        // The check runs only when both type and entity id are set; these null checks also keep
        // the unboxing to long in the private method from failing. With either value missing, the
        // query is forwarded with no check here.
        if (query.getType() != null && query.getEntityId() != null && !canViewEntityLog(query.getType(), query.getEntityId())) {
            throw new PermissionDeniedException();
        }
        return entityLogService.search(query);
    }

    private boolean canViewEntityLog(final EntityLogType type, final long entityId) {
        // Asks the handler registered for the type; the decision belongs to that handler.
        return entityLogRegistry.getHandler(type).canViewEntityLog(entityId);
    }
}
