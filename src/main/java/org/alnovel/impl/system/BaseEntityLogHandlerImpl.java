/*
 * Supplies default behaviour for entity log handlers: building the filtered, ordered query over
 * property log rows, deciding who may view an entity's log, naming the logged entity and passing
 * property logs through a pre-log hook. Subclasses must supply getEntityToViewLog and may override
 * the protected hooks (doApplyLogFilters, doOnBeforeLog, customLogForCreation, getRelatedUser)
 * that the public methods call. Queries run on property log rows and reach their parent entity log
 * through the two static aliases.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.system.QEntityLog;
import org.alnovel.entities.system.QEntityPropertyLog;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.PropertyLogDescriptor;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;

/**
 * Base class for all entity log handlers.
 */
public abstract class BaseEntityLogHandlerImpl<E extends BaseEntity, DTO extends EntityDTO> extends BaseNetworkedHandlerImpl implements EntityLogHandler<E, DTO> {
    protected static final QEntityPropertyLog $ = QEntityPropertyLog.entityPropertyLog;

    /**
     * Path to the entity log that owns each property log row, so filters on it restrict rows by
     * their parent log's date, name, author, type and entity ids.
     */
    protected static final QEntityLog el = $.entityLog();

    protected static final String MASKED_VALUE = "****";

    @Override
    public void applyLogFilters(DBQuery<?> query, EntityPropertyLogQuery params) {
        // Each optional filter is added only when QueryHelper.useParameter accepts the parameter;
        // keywords match either the property name or the log name, ignoring case.
        long entityId = params.getEntityId();
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(el.date.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }
        if (QueryHelper.useParameter(params.getKeywords())) {
            query.where($.name.containsIgnoreCase(params.getKeywords())
                    .or(el.name.containsIgnoreCase(params.getKeywords())));
        }
        if (QueryHelper.useParameter(params.getBy())) {
            query.where(el.by().eq(conversionHandler.convert(BasicUser.class, params.getBy())));
        }

        // The subclass hook runs after the optional filters and may add its own where clauses; the
        // types it returns widen the match to logs owned by this entity.
        Set<EntityLogType> ownedTypes = doApplyLogFilters(query, entityId);

        // Rows match a log of the requested type for this entity, or, when owned types exist, a
        // log whose owner is this entity with a type in that set; e.g. entityId 5 with owned {A}
        // gives (entityId=5 and type=T) or (ownerEntityId=5 and type in {A}). A null or empty set
        // keeps only the first branch.
        BooleanExpression typesExpr = el.entityId.eq(entityId).and(el.type.eq(params.getType()));
        if (CollectionHelper.isNotEmpty(ownedTypes)) {
            typesExpr = typesExpr.or(el.ownerEntityId.eq(entityId).and(el.type.in(ownedTypes)));
        }
        query.where(typesExpr);
        // Newest logs come first; property rows sharing a date are ordered by their order value,
        // then by name.
        query.orderBy(new OrderSpecifier[] { el.date.desc(), $.order.asc(), $.name.asc() });
    }

    @Override
    public boolean areEquals(E oldEntity, E newEntity, PropertyAccess access, Object oldValue, Object newValue) {
        return ObjectHelper.equalsOrBothNull(oldValue, newValue);
    }

    @Override
    public boolean canViewEntityLog(long entityId) {
        // A missing entity denies access. Without a related user only admins may view; with one,
        // the user must not be purged and the session must manage that user.
        final E entity = getEntityToViewLog(entityId);
        if (entity == null) {
            return false;
        }
        final BasicUser user = getRelatedUser(entity);
        final SessionData sessionData = getSessionData();
        if (user == null) {
            return sessionData.isAdmin();
        } else if (!user.isPurged() && sessionData.isManagerOf(user)) {
            return true;
        }
        return false;
    }

    @Override
    public String getEntityLogName(E oldEntity, E newEntity, EntityLogEvent event) {
        // The entity is chosen through ObjectHelper.defaultValue with newEntity first; named
        // entities use their name, others the formatter's text.
        final E entity = ObjectHelper.defaultValue(newEntity, oldEntity);
        return entity instanceof INamedEntity ? ((INamedEntity) entity).getName() : getFormatter().format((Object) entity);
    }

    @Override
    public Pair<Object, Object> getValues(E oldEntity, E newEntity, PropertyLogDescriptor<DTO> propertyDescriptor) {
        return null;
    }

    @Override
    public boolean isLogEnabled(E entity) {
        return true;
    }

    @Override
    public final List<EntityPropertyLog> onBeforeLog(E oldEntity, E newEntity, List<EntityPropertyLog> result, EntityLogEvent event) {
        // Creation events skip doOnBeforeLog and return the incoming list unless a subclass
        // returns true from customLogForCreation; every other event goes through the hook.
        if (event == EntityLogEvent.CREATE && !customLogForCreation()) {
            return result;
        }
        return doOnBeforeLog(oldEntity, newEntity, result, event);
    }

    /**
     * Builds a new, unsaved property log row, setting only its display name, property name and the
     * old and new values.
     */
    protected EntityPropertyLog createEntityPropertyLog(String name, String propertyName, String oldValue, String newValue) {
        final EntityPropertyLog entityPropertyLog = new EntityPropertyLog();
        entityPropertyLog.setPropertyName(propertyName);
        entityPropertyLog.setName(name);
        entityPropertyLog.setValues(oldValue, newValue);
        return entityPropertyLog;
    }

    protected boolean customLogForCreation() {
        return false;
    }

    protected Set<EntityLogType> doApplyLogFilters(DBQuery<?> query,
            long entityId) {
        // Returning null means no owned types, so applyLogFilters matches only the entity's own
        // logs.
        return null;
    }

    protected List<EntityPropertyLog> doOnBeforeLog(E oldEntity, E newEntity, List<EntityPropertyLog> result, EntityLogEvent event) {
        return result;
    }

    protected abstract E getEntityToViewLog(long entityId);

    protected BasicUser getRelatedUser(E entity) {
        // Returning null makes canViewEntityLog fall back to the admin check.
        return null;
    }

}
