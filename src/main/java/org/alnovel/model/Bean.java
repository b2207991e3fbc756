package org.alnovel.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base class for the model objects that travel between the server and the browser client, whose properties are described by
 * {@link Property} constants, so that they can be read and written generically
 */
public abstract class Bean implements Serializable {

    private static final long serialVersionUID = -2283017553567264788L;

    private transient Map<String, List<PropertyChangeListener>> listeners;

    /**
     * Adds a listener notified when {@link #set(Property, Object)} changes the value of the given property
     */
    public void addPropertyChangeListener(final Property<?, ?> property, final PropertyChangeListener listener) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        listeners.computeIfAbsent(property.getName(), name -> new ArrayList<>()).add(listener);
    }

    /**
     * Copies to the other bean the value of each property of this bean which the other bean has a property of the same name for
     */
    public void copyPropertiesTo(final Bean other) {
        for (final Property<?, ?> property : properties()) {
            final Property<?, ?> otherProperty = other.property(property.getName());
            if (otherProperty != null) {
                other.set(otherProperty, get(property));
            }
        }
    }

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
     * Sets the value of the given property of this bean, notifying the property's listeners when the value changes,
     * and returns the value set
     */
    @SuppressWarnings("unchecked")
    public <V> V set(final Property<V, ?> property, final Object value) {
        final List<PropertyChangeListener> propertyListeners = listeners == null ? null : listeners.get(property.getName());
        final Object old = propertyListeners == null ? null : get(property);
        ((Property<Object, Object>) property).set(this, value);
        if (propertyListeners != null && !Objects.equals(old, value)) {
            final PropertyChangeEvent event = new PropertyChangeEvent(this, property.getName(), old, value);
            for (final PropertyChangeListener listener : new ArrayList<>(propertyListeners)) {
                listener.propertyChange(event);
            }
        }
        return (V) value;
    }
}
