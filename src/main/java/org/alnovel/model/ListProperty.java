/*
 * Describes a property whose value is a list, keeping the element class that the raw List.class
 * value type cannot carry. With the short constructor there are no accessors, so values go through
 * the BeanDataAccessorFactory by name.
 */
package org.alnovel.model;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A property holding a list of elements
 */
public class ListProperty<E, B> extends Property<List<E>, B> {

    private final Class<E> elementType;

    public ListProperty(final Class<B> beanType, final String name, final Class<E> elementType) {
        this(beanType, name, elementType, null, null);
    }

    public ListProperty(final Class<B> beanType, final String name, final Class<E> elementType, final Function<? super B, List<E>> getter,
            final BiConsumer<? super B, List<E>> setter) {
        // getType() gives the same List.class for every list property; only getElementType() tells
        // them apart.
        super(beanType, name, List.class, getter, setter);
        this.elementType = elementType;
    }

    public Class<E> getElementType() {
        return elementType;
    }
}
