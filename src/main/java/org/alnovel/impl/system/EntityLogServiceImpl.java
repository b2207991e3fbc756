/*
 * Records change history for entities by comparing an old and a new snapshot property by property
 * and turning each difference into an ordered EntityPropertyLog. The entries are persisted under
 * one EntityLog stamped with the current session's user, channel, network and remote address.
 * Handlers from EntityLogRegistry decide whether logging is enabled, which properties are
 * described, how values are compared, and may adjust the list before it is saved. Collection
 * properties are diffed as tables of rows, recursing into nested tables. The class also loads and
 * pages property logs and deletes the logs tied to a user.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Predicate;
import com.querydsl.jpa.impl.JPAQuery;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.alnovel.db.DatabasePopulator;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.EntityLog;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.system.QEntityLog;
import org.alnovel.entities.system.QEntityPropertyLog;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.PropertyLogDescriptor;
import org.alnovel.impl.TablePropertyLogDescriptor;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EntityLogServiceImpl extends BaseServiceImpl implements EntityLogServiceLocal {

    /**
     * Shared query root for property log searches and network path registration.
     */
    private static final QEntityPropertyLog $ = QEntityPropertyLog.entityPropertyLog;

    @Autowired
    private EntityLogRegistry entityLogRegistry;

    @Override
    public EntityPropertyLogVO load(Long id) {
        EntityPropertyLog propertyLog = find(EntityPropertyLog.class, id);
        return conversionHandler.convert(EntityPropertyLogVO.class, propertyLog);
    }

    @Override
    public EntityLog log(String entityName, long entityId, Long ownerEntityId,
            EntityLogType type, EntityLogEvent event, List<org.alnovel.entities.system.EntityPropertyLog> propertyLogs) {
        // Create and populate the log
        EntityLog log = createEntityLog(propertyLogs);
        // The user, channel, network and remote address all come from the current session, so this
        // must run within a request that has session data.
        SessionData sessionData = getSessionData();
        log.setBy(sessionData.getLoggedBasicUser());
        log.setChannel(sessionData.getChannelName());
        log.setDate(new Date());
        log.setEntityId(entityId);
        log.setEvent(event);
        log.setName(entityName);
        log.setNetwork(sessionData.getNetwork());
        log.setOwnerEntityId(ownerEntityId);
        log.setRemoteAddress(sessionData.getRemoteAddress());
        log.setType(type);

        // The property logs were linked to this log in createEntityLog before it is persisted.
        persist(log);

        return log;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EntityLog logEntity(BaseEntity oldEntity, BaseEntity newEntity, Supplier<String> ownerEntityPropNameSupplier) {
        BaseEntity entity = ObjectHelper.defaultValue(newEntity, oldEntity);

        // When logging is disabled nothing is computed and null is returned. createPropertyLogs
        // repeats this check because it is also reachable on its own.
        if (!entityLogRegistry.isLogEnabled(entity)) {
            return null;
        }

        // Set the name, property logs
        List<org.alnovel.entities.system.EntityPropertyLog> propertyLogs = createPropertyLogs(oldEntity, newEntity);
        // Both snapshots null gives an IllegalArgumentException. Old only is DELETE, new only is
        // CREATE, and both present is UPDATE.
        EntityLogEvent event = getEntityLogEvent(oldEntity, newEntity);

        EntityLogHandler<BaseEntity, EntityDTO> handler = entityLogRegistry.getHandler((Class<BaseEntity>) entity.getClass());

        // While the database populator runs, the handler hook is skipped. In that mode
        // createPropertyLogs only yields the creation entry.
        if (!DatabasePopulator.isInPopulator()) {
            // Allow the entity handler to add/remove some properties
            propertyLogs = handler.onBeforeLog(oldEntity, newEntity, propertyLogs, event);
        }

        // An empty list means no recorded difference, so no EntityLog is persisted and null is
        // returned.
        if (CollectionHelper.isNotEmpty(propertyLogs)) {
            long entityId = entity.getId();

            //optional owner(user) entity
            Long ownerEntityId = null;
            // Without a supplier, the owner property is the entity's field annotated with
            // @OwnerEntity. With no such field, the supplier yields null and no owner id is set.
            if (ownerEntityPropNameSupplier == null) {
                // default implementation will search by the declared @OwnerEntity field.
                Field ownerEntity = FieldHelper.getAnnotatedField(entity.getClass(), OwnerEntity.class);
                ownerEntityPropNameSupplier = () -> {
                    return ownerEntity == null ? null : ownerEntity.getName();
                };
            }
            String ownerEntityPropertyName = null;
            if ((ownerEntityPropertyName = ownerEntityPropNameSupplier.get()) != null) {
                // The owner property is read by name through a BeanWrapper and is expected to hold
                // a SimpleEntity whose id becomes ownerEntityId.
                BeanWrapper bean = new BeanWrapperImpl(entity);
                ownerEntityId = ((SimpleEntity) bean.getPropertyValue(ownerEntityPropertyName)).getId();
            }

            // It requires a name that will be used to display the UI
            String name = handler.getEntityLogName(oldEntity, newEntity, event);

            // The handler's type becomes the log's type, which is what search and removeAll filter
            // on.
            return log(name, entityId, ownerEntityId, handler.getType(), event, propertyLogs);

        }

        return null;
    }

    @Override
    public void removeAll(BasicUser user) {
        QEntityLog el = QEntityLog.entityLog;
        QEntityPropertyLog epl = QEntityPropertyLog.entityPropertyLog;

        // Logs of the user itself and of its phones and addresses
        Predicate logPredicate = el.entityId.eq(user.getId())
                .and(el.type.in(EntityLogType.USER))
                .or(el.ownerEntityId.eq(user.getId())
                        .and(el.type.in(EntityLogType.PHONE, EntityLogType.ADDRESS)));

        // Remove the property logs first, then the logs
        entityManagerHandler.delete(epl)
                .where(epl.entityLog().id.in((JPAQuery) new JPAQuery<>().from(el).where(logPredicate).select(el.id))).execute();
        // The property logs must be deleted before the logs. Their delete selects parent ids
        // through a subquery on the same predicate, and that subquery would match nothing once the
        // logs are gone. The predicate covers USER logs of the user plus PHONE and ADDRESS logs
        // owned by the user.
        entityManagerHandler.delete(el)
                .where(logPredicate).execute();
    }

    @Override
    public Page<EntityPropertyLogVO> search(EntityPropertyLogQuery params) {
        // A search needs both an entity id and a type. An id of 0 or a null type is rejected
        // before any query is built.
        if (params.getEntityId() == 0 || params.getType() == null) {
            throw new ValidationException();
        }

        DBQuery<?> query = from($);
        // The registry's startup check means every EntityLogType has a handler here. The handler
        // adds its type-specific restrictions to the query before it is paged.
        entityLogRegistry.getHandler(params.getType()).applyLogFilters(query, params);
        return query.page(EntityPropertyLogVO.class, params, $);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Both the log's network and the property log's parent-log network are registered, so both
        // query roots can be restricted by network.
        networkPathRegistry.register(QEntityLog.entityLog.network(), true);
        networkPathRegistry.register($.entityLog().network(), true);
    }

    private List<org.alnovel.entities.system.EntityPropertyLog> addEntityPropertyLog(String name, String propertyName, String oldStr,
            String newStr, Long customFieldId, List<org.alnovel.entities.system.EntityPropertyLog> properties) {
        // An entry identifies its source either by property name or by custom field id, never
        // both. The creation entry passes neither.
        org.alnovel.entities.system.EntityPropertyLog entityPropertyLog = new org.alnovel.entities.system.EntityPropertyLog();
        if (customFieldId == null) {
            entityPropertyLog.setPropertyName(propertyName);
        } else {
            entityPropertyLog.setCustomFieldId(customFieldId);
        }
        entityPropertyLog.setName(name);
        // The order is the list size before adding, so entries are numbered 0, 1, 2 in the order
        // they are produced. The same list is returned so callers can chain from a new list.
        entityPropertyLog.setOrder(properties.size());
        entityPropertyLog.setValues(oldStr, newStr);
        properties.add(entityPropertyLog);

        return properties;
    }

    private <E extends BaseEntity, DTO extends EntityDTO> void addPropertyLog(String name, Object oldValue, Object newValue,
            PropertyAccess access, List<org.alnovel.entities.system.EntityPropertyLog> properties,
            E oldEntity, E newEntity, EntityLogHandler<E, DTO> handler) {
        FormatterImpl formatter = getFormatter();

        // Only values the handler reports as different produce an entry. Both sides are formatted
        // before storing, so the log keeps display strings rather than raw values.
        if (!handler.areEquals(oldEntity, newEntity, access, oldValue, newValue)) {
            String oldStr = format(formatter, access, oldValue);
            String newStr = format(formatter, access, newValue);
            Object identifier = access.getIdentifier();
            Long customFieldId = null;
            // A custom field is identified by its id rather than by property name.
            if (identifier instanceof ICustomField) {
                ICustomField customField = (ICustomField) identifier;
                customFieldId = customField.getId();
            }
            addEntityPropertyLog(name, access.getPropertyName(), oldStr, newStr, customFieldId, properties);
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends BaseEntity, DTO extends EntityDTO> void addTablePropertyLog(String name, TablePropertyLogDescriptor<?, ?> tablePropertyLog,
            Collection<?> oldValues, Collection<?> newValues, List<org.alnovel.entities.system.EntityPropertyLog> result,
            E oldEntity, E newEntity, EntityLogHandler<E, DTO> handler) {
        // Two empty or absent collections produce no entries at all.
        if (CollectionHelper.isEmpty(oldValues) && CollectionHelper.isEmpty(newValues)) {
            return;
        }
        FormatterImpl formatter = getFormatter();

        PropertyAccess rowIdAccess = tablePropertyLog.getRowIdAccess();
        // Gather value entries as maps, preserving the original order
        Map<Object, String> oldValueEntryLogs = getTablePropertyLogValues(tablePropertyLog, oldValues);
        Map<Object, String> newValueEntryLogs = getTablePropertyLogValues(tablePropertyLog, newValues);

        TablePropertyLogDescriptor<?, ?> nestedTablePropertyLog = tablePropertyLog.getNestedTableDescriptor();
        // Calculate deleted or modified rows
        oldValueEntryLogs.entrySet().stream().forEach(e -> {
            Object oldRow = e.getKey();
            Object oldRowId = rowIdAccess.get(oldRow);
            String oldRowValue = e.getValue();
            // The row label prefixes the table name to the formatted row id; table "Phones" and
            // row id 12 give "Phones - 12".
            String rowName = name + COMPOUND_NAME_SEPARATOR + formatter.format(oldRowId);
            if (newValueEntryLogs.containsKey(oldRow)) {
                // row not deleted: added as modified
                String newRowValue = newValueEntryLogs.get(oldRow);
                // The equal row instance from the new collection is fetched so that nested tables
                // are read from the new row. The row is then removed from newValueEntryLogs,
                // leaving only inserted rows for the second pass.
                Object newRow = newValueEntryLogs.keySet().stream().filter(r -> r.equals(oldRow)).findAny().get();
                addTablePropertyRowLog(rowName, oldRowValue, newRowValue, rowIdAccess, oldRow,
                        newRow, nestedTablePropertyLog, result,
                        oldEntity, newEntity, handler);
                // remove from newValueEntryLogs since it was modified
                newValueEntryLogs.remove(oldRow);
            } else {
                // row deleted
                addTablePropertyRowLog(rowName, StringHelper.trimToNull(oldRowValue), null, rowIdAccess, oldRow, null,
                        nestedTablePropertyLog, result,
                        oldEntity, newEntity, handler);
            }
        });

        // Calculate inserted rows
        newValueEntryLogs.entrySet().stream().forEach(e -> {
            Object newRow = e.getKey();
            Object newRowId = rowIdAccess.get(newRow);
            String newRowValue = e.getValue();
            String rowName = name + COMPOUND_NAME_SEPARATOR + formatter.format(newRowId);
            // Rows left here exist only in the new collection and are logged as inserts with a
            // null old value.
            addTablePropertyRowLog(rowName, null, StringHelper.trimToNull(newRowValue), rowIdAccess, null, newRow,
                    nestedTablePropertyLog, result,
                    oldEntity, newEntity, handler);
        });
    }

    @SuppressWarnings("unchecked")
    private <E extends BaseEntity, DTO extends EntityDTO> void addTablePropertyRowLog(String rowName, String oldRowValue, String newRowValue,
            PropertyAccess rowAccess, Object oldRow, Object newRow,
            TablePropertyLogDescriptor<?, ?> nestedTablePropertyLog, List<org.alnovel.entities.system.EntityPropertyLog> result,
            E oldEntity, E newEntity, EntityLogHandler<E, DTO> handler) {
        // The row-level entry comes first. Nested entries are named under the row label, for
        // example "Phones - 12 - 3".
        addPropertyLog(rowName, oldRowValue, newRowValue, rowAccess,
                result, oldEntity, newEntity, handler);
        // Nested loop
        if (nestedTablePropertyLog != null) {
            PropertyAccess access = nestedTablePropertyLog.getAccess();
            // A missing side of the row yields a null nested collection, which addTablePropertyLog
            // treats as empty.
            Collection<?> oldNestedValues = (Collection<?>) (oldRow == null ? null : access.get(oldRow));
            Collection<?> newNestedValues = (Collection<?>) (newRow == null ? null : access.get(newRow));
            addTablePropertyLog(rowName, nestedTablePropertyLog, oldNestedValues, newNestedValues,
                    result, oldEntity, newEntity, handler);
        }
    }

    /**
     * Each property log gets a back-reference to the new EntityLog before the list is attached, so
     * both sides of the association are set.
     */
    private EntityLog createEntityLog(List<org.alnovel.entities.system.EntityPropertyLog> propertyLogs) {
        EntityLog entityLog = new EntityLog();

        for (org.alnovel.entities.system.EntityPropertyLog pLog : propertyLogs) {
            pLog.setEntityLog(entityLog);
        }

        entityLog.setPropertyLogs(propertyLogs);

        return entityLog;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <E extends BaseEntity> List<org.alnovel.entities.system.EntityPropertyLog> createPropertyLogs(E oldEntity,
            E newEntity) {
        E entity = ObjectHelper.defaultValue(newEntity, oldEntity);

        if (!entityLogRegistry.isLogEnabled(entity)) {
            return Collections.emptyList();
        }

        // A missing old snapshot yields a single "entity created" entry instead of a
        // property-by-property diff.
        if (oldEntity == null) {// new
            return addEntityPropertyLog(message(SystemKeys.EntityLogs.ENTITY_CREATED), null, null, null,
                    null, new ArrayList<>());
        } else if (DatabasePopulator.isInPopulator()) {
            return Collections.emptyList();
        }

        EntityLogHandler<E, EntityDTO> handler = entityLogRegistry.getHandler((Class<E>) entity.getClass());
        // The descriptor is resolved per entity and validated before its properties are read.
        EntityLogDescriptor<EntityDTO> descriptor = (EntityLogDescriptor<EntityDTO>) handler.resolveLogDescriptor(entity);
        descriptor.validate();

        FormatterImpl formatter = getFormatter();
        List<org.alnovel.entities.system.EntityPropertyLog> result = new ArrayList<>();

        // initialize properties
        for (PropertyLogDescriptor<EntityDTO> propertyLog : descriptor.getProperties()) {
            PropertyAccess access = propertyLog.getAccess();
            // The property's label is used when present, otherwise its property name, and that
            // value is formatted as the entry name.
            String name = formatter.format(ObjectHelper.defaultValue(propertyLog.getLabel(),
                    access.getPropertyName()));

            Pair<Object, Object> handledValues = handler.getValues(oldEntity, newEntity, propertyLog);
            // A non-null pair means the handler computed both values itself. Null falls back to
            // reading the property from each snapshot through EntityLogHelper.
            if (handledValues != null) {
                // Entity handler did its own calculation
                addPropertyLog(name, trimToNull(handledValues.getFirst()),
                        trimToNull(handledValues.getSecond()),
                        access, result, oldEntity, newEntity, handler);
            } else {
                EntityLogHelper helper = new EntityLogHelper(access, oldEntity, newEntity);

                Object oldValue = helper.getOldValue();
                Object newValue = helper.getNewValue();

                // Check if it is a table
                if (propertyLog.isTable()) {
                    addTablePropertyLog(name, (TablePropertyLogDescriptor) propertyLog,
                            (Collection<?>) oldValue, (Collection<?>) newValue, result, oldEntity, newEntity, handler);
                } else {
                    // Blank strings and empty collections or maps become null first, so an empty
                    // value and an absent one reach the comparison in the same form.
                    addPropertyLog(name, trimToNull(oldValue),
                            trimToNull(newValue), access, result,
                            oldEntity, newEntity, handler);
                }
            }
        }

        return result;
    }

    private String format(FormatterImpl formatter, PropertyAccess access, Object value) {
        Object id = access.getIdentifier();
        // Custom field values are formatted by customFieldValueHandler using the field definition.
        // Every other value goes through the generic formatter.
        if (id instanceof CustomField) {
            CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) id;
            return customFieldValueHandler.format(formatter, field, value);
        }

        return formatter.format(value);
    }

    private Comparator<?> getComparator(Collection<?> collection, Comparator<?> comparator) {
        // An explicit row comparator takes precedence. Otherwise natural order is used when the
        // first element is Comparable. A null result leaves the rows in their given order.
        if (comparator != null) {
            return comparator;
        }
        if (CollectionHelper.first(collection) instanceof Comparable) {
            return Comparator.naturalOrder();
        }
        return null;
    }

    private <E extends BaseEntity> EntityLogEvent getEntityLogEvent(E oldEntity, E newEntity) throws IllegalArgumentException {
        if (ObjectHelper.areAllNulls(oldEntity, newEntity)) {
            throw new IllegalArgumentException("Can't calculate the property logs: " +
                    "at least oldEntity or newEntity must be not null");
        }
        EntityLogEvent event;
        if (oldEntity != null && newEntity != null) {
            event = EntityLogEvent.UPDATE;
        } else if (oldEntity != null) {
            event = EntityLogEvent.DELETE;
        } else {
            event = EntityLogEvent.CREATE;
        }

        return event;
    }

    @SuppressWarnings("unchecked")
    private Map<Object, String> getTablePropertyLogValues(
            TablePropertyLogDescriptor<?, ?> tablePropertyLog, Collection<?> rows) {
        FormatterImpl formatter = getFormatter();

        PropertyAccess rowIdAccess = tablePropertyLog.getRowIdAccess();
        Comparator<?> rowComparator = getComparator(rows, tablePropertyLog.getRowComparator());

        if (rowComparator != null) {
            // Rows are sorted by their row id, so the log lists rows in a stable order.
            rows = CollectionHelper.sort(rows, Comparator.comparing(v -> rowIdAccess.get(v), (Comparator<Object>) rowComparator));
        }
        // get a map of row Entities to its log value as string
        return CollectionHelper.asStream(rows)
                .map(r -> {
                    StringBuilder sb = new StringBuilder();
                    for (Pair<PropertyAccess, Object> p : tablePropertyLog.colIterable()) {
                        // Each column accessor returns a boolean for the row, and only true
                        // columns add their label, or property name, to the summary. With Mobile
                        // true, Private false and Default true, the summary is "Mobile, Default".
                        if ((boolean) p.getFirst().get(r)) {
                            sb.append(formatter.format(
                                    ObjectHelper.defaultValue(p.getSecond(), p.getFirst().getPropertyName())));
                            sb.append(", ");
                        }
                    }
                    if (sb.length() > 0) {
                        // This removes the trailing ", " separator, which is 2 characters, and
                        // only when at least one column was appended.
                        sb.delete(sb.length() - 2, sb.length());
                    }
                    return Pair.create(r, sb.toString());
                })
                .collect(Collectors.toMap(Pair::getFirst, Pair::getSecond, (u, v) -> v, LinkedHashMap::new));
    }

    private Object trimToNull(Object object) {
        // Strings are trimmed to null when blank, empty collections and maps become null, and
        // anything else passes through unchanged.
        if (object instanceof String) {
            return StringHelper.trimToNull(object);
        }
        if (object instanceof Collection && ((Collection<?>) object).isEmpty()) {
            return null;
        }
        if (object instanceof Map && ((Map<?, ?>) object).isEmpty()) {
            return null;
        }
        return object;
    }
}
