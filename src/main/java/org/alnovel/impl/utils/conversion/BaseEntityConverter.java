package org.alnovel.impl.utils.conversion;

import java.lang.reflect.Modifier;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.InvocationContext.ConversionContext;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.server.utils.ClassHelper;

/**
 * Converts model objects, and identifiers, to entities. A source with identifier gives the entity with that identifier, in the network of
 * the session. A value object without identifier gives null, another source without identifier a new entity. Entities are filled with
 * the properties of data objects, but not of value objects, which only reference them.
 */
public class BaseEntityConverter<T> extends ObjectConverter<T> {

    public BaseEntityConverter(final Class<T> type) {
        super(type);
    }

    /**
     * Returns the identifier of the entity referenced by the given source, if any
     */
    protected Long getId(final Object source) {
        if (source instanceof IEntity) {
            return ((IEntity) source).getId();
        } else if (source instanceof SimpleEntity) {
            return ((SimpleEntity) source).getId();
        } else if (source instanceof Number) {
            return ((Number) source).longValue();
        }
        return null;
    }

    @Override
    protected T instantiate(final Class<T> beanType, final Object source, final ConversionContext context) {
        if (beanType.isInstance(source)) {
            return beanType.cast(source);
        }
        // An entity of another class gives a new entity filled with its properties
        final Long id = source instanceof SimpleEntity ? null : getId(source);
        if (id != null) {
            return entityManagerHandler.find(beanType, id);
        }
        if (source instanceof EntityVO) {
            // A value object without identifier references no entity
            return null;
        }
        if (Modifier.isAbstract(beanType.getModifiers())) {
            throw new IllegalArgumentException("Cannot create an instance of the abstract entity " + beanType.getName());
        }
        return ClassHelper.instantiate(beanType);
    }

    @Override
    protected boolean shouldFill(final Object source, final T target) {
        return !(source instanceof EntityVO) && !(source instanceof Number);
    }

}
