package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Collection;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.context.ApplicationContext;

/**
 * A cache value which holds an accessor result. Entities are not kept: only their type and id, so each unwrap loads them in the current
 * persistence context. Other values are kept as they are.
 */
public class AccessorCacheValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a value for a collection, keeping each element
     */
    public static CollectionAccessorCacheValue create(final Collection<?> collection) {
        return new CollectionAccessorCacheValue(collection);
    }

    /**
     * Creates a value for the given object, which may be null, an entity, a collection or any serializable value
     */
    public static AccessorCacheValue create(final Object value) {
        if (value instanceof Collection<?>) {
            return new CollectionAccessorCacheValue((Collection<?>) value);
        }
        return new AccessorCacheValue(value);
    }

    private final Serializable value;
    private final Class<? extends SimpleEntity> entityType;
    private final Long entityId;

    protected AccessorCacheValue(final Object value) {
        if (value instanceof SimpleEntity) {
            final SimpleEntity entity = (SimpleEntity) value;
            this.entityType = entity.getClass();
            this.entityId = entity.getId();
            this.value = null;
        } else {
            this.entityType = null;
            this.entityId = null;
            this.value = (Serializable) value;
        }
    }

    /**
     * Returns the cached value, loading entities from the current persistence context
     */
    @SuppressWarnings("unchecked")
    public <T> T unwrap(final ApplicationContext applicationContext) {
        if (entityType != null) {
            return (T) applicationContext.getBean(RawEntityManagerHandler.class).find(entityType, entityId);
        }
        return (T) value;
    }

    @Override
    public String toString() {
        return entityType == null ? String.valueOf(value) : entityType.getSimpleName() + "#" + entityId;
    }

}
