package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * A set of boolean properties which are set (true), identified by the names of their paths
 */
public class BooleanProperties implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private static final BooleanProperties EMPTY = new BooleanProperties(Collections.emptySet());

    /**
     * Returns an instance without any property set, which can't be modified
     */
    public static BooleanProperties empty() {
        return EMPTY;
    }

    private final Set<String> properties;

    public BooleanProperties() {
        this(new TreeSet<>());
    }

    private BooleanProperties(final Set<String> properties) {
        this.properties = properties;
    }

    /**
     * Unsets the given property
     */
    public void clear(final Path<Boolean> property) {
        properties.remove(property.getMetadata().getName());
    }

    @Override
    public BooleanProperties clone() {
        return new BooleanProperties(new TreeSet<>(properties));
    }

    /**
     * Returns the names of the properties which are set
     */
    public Set<String> getProperties() {
        return Collections.unmodifiableSet(properties);
    }

    /**
     * Returns a new bean of the given type whose boolean properties named as the set ones are true
     */
    public <T> T instantiate(final Class<T> type) {
        final T bean = ClassHelper.instantiate(type);
        final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        for (final String property : properties) {
            if (wrapper.isWritableProperty(property)) {
                wrapper.setPropertyValue(property, Boolean.TRUE);
            }
        }
        return bean;
    }

    /**
     * Returns whether the given property is set
     */
    public boolean isSet(final Path<Boolean> property) {
        return properties.contains(property.getMetadata().getName());
    }

    /**
     * Sets the given property
     */
    public void set(final Path<Boolean> property) {
        properties.add(property.getMetadata().getName());
    }

    @Override
    public String toString() {
        return properties.toString();
    }

}
