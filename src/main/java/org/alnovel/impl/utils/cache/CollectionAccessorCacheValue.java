package org.alnovel.impl.utils.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * A cache value which holds a collection, each element kept as an {@link AccessorCacheValue}. Sets unwrap as sets, other collections as
 * lists, both in the original order.
 */
public class CollectionAccessorCacheValue extends AccessorCacheValue {

    private static final long serialVersionUID = 1L;

    private final boolean set;
    private final ArrayList<AccessorCacheValue> elements = new ArrayList<>();

    protected CollectionAccessorCacheValue(final Collection<?> collection) {
        super(null);
        this.set = collection instanceof Set<?>;
        for (final Object element : collection) {
            elements.add(AccessorCacheValue.create(element));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T unwrap(final ApplicationContext applicationContext) {
        final Collection<Object> result = set ? new LinkedHashSet<>() : new ArrayList<>();
        for (final AccessorCacheValue element : elements) {
            result.add(element.unwrap(applicationContext));
        }
        return (T) result;
    }

    @Override
    public String toString() {
        return (set ? "set " : "list ") + elements;
    }

}
