/*
 * Names a single-valued property; both constructors only forward the bean type, name, value type
 * and accessors to the Property superclass.
 */
package org.alnovel.model;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A property holding a single value
 */
public class BasicProperty<T, B> extends Property<T, B> {

    public BasicProperty(final Class<B> beanType, final String name, final Class<T> type) {
        // Passes null for both the getter and the setter.
        this(beanType, name, type, null, null);
    }

    public BasicProperty(final Class<B> beanType, final String name, final Class<T> type, final Function<? super B, T> getter,
            final BiConsumer<? super B, T> setter) {
        super(beanType, name, type, getter, setter);
    }
}
