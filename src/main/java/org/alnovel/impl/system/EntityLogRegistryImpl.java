/*
 * Indexes every EntityLogHandler bean in the Spring context by its log type and by its entity
 * class, once, after injection, and answers lookups from those two maps. A class lookup walks up
 * the superclass chain until it finds a handler or reaches BaseEntity, so subclasses share a
 * parent's handler. Startup fails when fewer distinct types are registered than EntityLogType has
 * constants.
 */
package org.alnovel.impl.system;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class EntityLogRegistryImpl implements EntityLogRegistry {

    private Map<EntityLogType, EntityLogHandler<? extends BaseEntity, ? extends EntityDTO>> handlersByType = new HashMap<EntityLogType, EntityLogHandler<? extends BaseEntity, ? extends EntityDTO>>();
    private Map<Class<? extends BaseEntity>, EntityLogHandler<? extends BaseEntity, ? extends EntityDTO>> handlersByClass = new HashMap<Class<? extends BaseEntity>, EntityLogHandler<? extends BaseEntity, ? extends EntityDTO>>();

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    @SuppressWarnings("unchecked")
    public <E extends BaseEntity, DTO extends EntityDTO> EntityLogHandler<E, DTO> getHandler(Class<E> entityClass) {
        // An exact class match is tried first. Otherwise the loop climbs the hierarchy: with a
        // handler for User and a lookup for a subclass AdminUser, the first get misses and the
        // next one finds User's handler. If nothing matches up to and including BaseEntity, null
        // is returned.
        EntityLogHandler<E, DTO> handler = (EntityLogHandler<E, DTO>) handlersByClass.get(entityClass);

        // try with superclasses
        while (handler == null && entityClass != BaseEntity.class) {
            entityClass = (Class<E>) entityClass.getSuperclass();
            handler = (EntityLogHandler<E, DTO>) handlersByClass.get(entityClass);
        }
        return handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseEntity, DTO extends EntityDTO> EntityLogHandler<T, DTO> getHandler(EntityLogType type) {
        return (EntityLogHandler<T, DTO>) handlersByType.get(type);
    }

    @Override
    public Iterable<EntityLogHandler<? extends BaseEntity, ? extends EntityDTO>> getHandlers() {
        // Each iterator() call reads the live values of handlersByType, so the Iterable reflects
        // the map's contents when it is iterated. Iteration order is unspecified because the map
        // is a HashMap.
        return () -> handlersByType.values().iterator();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends BaseEntity> boolean isLogEnabled(E entity) {

        // Entities without a handler anywhere in their class hierarchy are treated as not logged.
        EntityLogHandler<E, EntityDTO> handler = getHandler((Class<E>) entity.getClass());
        if (handler != null && handler.isLogEnabled(entity)) {
            return true;
        }
        return false;
    }

    @PostConstruct
    private void initialize() {
        applicationContext.getBeansOfType(EntityLogHandler.class)
                .values()
                .stream()
                .forEach(this::register);

        // Keys are distinct types, so a smaller size means some type lacks a handler. Two handlers
        // with the same type occupy a single entry.
        if (handlersByType.size() != EntityLogType.values().length) {
            throw new BeanInitializationException(String.format("Please ensure there is an %s for each %s",
                    EntityLogHandler.class.getName(), EntityLogType.class.getName()));
        }
    }

    /**
     * When two handlers share a type or entity class, the one registered later replaces the
     * earlier one in that map.
     */
    private void register(EntityLogHandler<? extends BaseEntity, ? extends EntityDTO> handler) {
        handlersByType.put(handler.getType(), handler);
        handlersByClass.put(handler.getEntityClass(), handler);
    }
}
