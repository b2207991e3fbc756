package org.alnovel.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for the model objects that travel between the server and the browser client, whose properties are described by
 * {@link Property} constants, so that they can be read and written generically
 */
public abstract class Bean implements Serializable {

    private static final long serialVersionUID = -2283017553567264788L;

    /**
     * Returns the value of the given property of this bean
     */
    @SuppressWarnings("unchecked")
    public <T> T get(final Property<T, ?> property) {
        return ((Property<T, Object>) property).get(this);
    }

    /**
     * Returns the properties declared by this bean's class and its superclasses
     */
    public List<Property<?, ?>> properties() {
        return Property.all(getClass());
    }

    /**
     * Returns the properties of this bean, as {@link #properties()}, by name
     */
    public Map<String, Property<?, ?>> propertyMap() {
        final Map<String, Property<?, ?>> map = new LinkedHashMap<>();
        for (final Property<?, ?> property : properties()) {
            map.put(property.getName(), property);
        }
        return map;
    }

    /**
     * Returns the property with the given name, declared by this bean's class or a superclass, or null
     */
    public Property<?, ?> property(final String name) {
        return Property.find(getClass(), name);
    }

    /**
     * Sets the value of the given property of this bean
     */
    @SuppressWarnings("unchecked")
    public void set(final Property<?, ?> property, final Object value) {
        ((Property<Object, Object>) property).set(this, value);
    }
}
