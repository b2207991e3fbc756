package org.alnovel.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Describes a property of a {@link Bean}: its name, the bean type and the value type. Declared as constants of the bean
 * classes, such as <code>NAME</code> for <code>getName()</code> and <code>setName()</code>, so that fields, columns,
 * validations and conversions refer to properties without strings. The value is read and written through the getter and
 * setter given on construction or, without them, through the {@link BeanDataAccessorFactory}.
 *
 * @param <T> The value type
 * @param <B> The bean type
 */
public abstract class Property<T, B> {

    private static final Map<Class<?>, Map<String, Property<?, ?>>> PROPERTIES_BY_BEAN = new HashMap<>();

    /**
     * Returns the property with the given name that the given bean class or one of its superclasses declares, or null
     */
    public static synchronized Property<?, ?> find(final Class<?> beanType, final String name) {
        Class<?> current = beanType;
        while (current != null) {
            final Map<String, Property<?, ?>> properties = PROPERTIES_BY_BEAN.get(current);
            final Property<?, ?> property = properties == null ? null : properties.get(name);
            if (property != null) {
                return property;
            }
            current = current.getSuperclass();
        }
        return null;
    }

    /**
     * Returns the properties that the given bean class and its superclasses declare, the superclasses' first
     */
    public static synchronized List<Property<?, ?>> all(final Class<?> beanType) {
        final List<Property<?, ?>> result = new ArrayList<>();
        Class<?> current = beanType;
        while (current != null) {
            final Map<String, Property<?, ?>> properties = PROPERTIES_BY_BEAN.get(current);
            if (properties != null) {
                result.addAll(0, properties.values());
            }
            current = current.getSuperclass();
        }
        return result;
    }

    private final Class<B> beanType;
    private final String name;
    private final Class<?> type;
    private final Function<? super B, T> getter;
    private final BiConsumer<? super B, T> setter;

    protected Property(final Class<B> beanType, final String name, final Class<?> type, final Function<? super B, T> getter,
            final BiConsumer<? super B, T> setter) {
        this.beanType = beanType;
        this.name = name;
        this.type = type;
        this.getter = getter;
        this.setter = setter;
        if (beanType != null && name != null && name.indexOf('.') < 0) {
            synchronized (Property.class) {
                Map<String, Property<?, ?>> properties = PROPERTIES_BY_BEAN.get(beanType);
                if (properties == null) {
                    properties = new LinkedHashMap<>();
                    PROPERTIES_BY_BEAN.put(beanType, properties);
                }
                properties.put(name, this);
            }
        }
    }

    /**
     * Properties are equal when they have the same name on the same bean type
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Property<?, ?>)) {
            return false;
        }
        final Property<?, ?> other = (Property<?, ?>) obj;
        return name.equals(other.name) && (beanType == null ? other.beanType == null : beanType.equals(other.beanType));
    }

    /**
     * Returns the value of this property in the given bean, or null when the bean is null. A bean of another class, which
     * declares a property of the same name, is read by that name.
     */
    @SuppressWarnings("unchecked")
    public T get(final B bean) {
        if (bean == null) {
            return null;
        }
        if (getter != null && isOwnPropertyOf(bean)) {
            return getter.apply(bean);
        }
        return (T) BeanDataAccessorFactory.Instance.get().get(bean, name);
    }

    public Class<B> getBeanType() {
        return beanType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the class of the values. For collection properties, it is the collection class.
     */
    public Class<?> getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Returns whether the value is read and written through accessors given on construction
     */
    public boolean hasAccessors() {
        return getter != null && setter != null;
    }

    /**
     * Sets the value of this property in the given bean, by name in a bean of another class, as {@link #get(Object)}
     */
    public void set(final B bean, final T value) {
        if (setter != null && isOwnPropertyOf(bean)) {
            setter.accept(bean, value);
        } else {
            BeanDataAccessorFactory.Instance.get().set(bean, name, value);
        }
    }

    private boolean isOwnPropertyOf(final Object bean) {
        final Property<?, ?> own = find(bean.getClass(), name);
        return own == null || own.beanType == beanType;
    }

    @Override
    public String toString() {
        return name;
    }
}
