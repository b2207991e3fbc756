/*
 * Property whose value is a Set, keeping the element class that erasure removes from the Set type.
 */
package org.alnovel.model;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A property holding a set of elements
 */
public class SetProperty<E, B> extends Property<Set<E>, B> {

    private final Class<E> elementType;

    public SetProperty(final Class<B> beanType, final String name, final Class<E> elementType) {
        this(beanType, name, elementType, null, null);
    }

    public SetProperty(final Class<B> beanType, final String name, final Class<E> elementType, final Function<? super B, Set<E>> getter,
            final BiConsumer<? super B, Set<E>> setter) {
        // Set.class goes in raw because no class literal for Set<E> exists; the element type is
        // kept separately in elementType.
        super(beanType, name, Set.class, getter, setter);
        this.elementType = elementType;
    }

    public Class<E> getElementType() {
        return elementType;
    }
}
