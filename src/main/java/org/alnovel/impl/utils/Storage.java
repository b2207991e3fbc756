package org.alnovel.impl.utils;

import java.util.Collection;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * A key/value storage
 */
public interface Storage<K, V, P extends Function<K, V>, R extends BiPredicate<K, V>> {

    /**
     * Clears all values.
     */
    void clear();

    /**
     * Returns the currently stored value for the given key
     */
    V get(K key);

    /**
     * Returns the set of keys for which the given predicate matches
     */
    Set<K> keys(R predicate);

    /**
     * Removes the value for the given key.
     */
    void remove(K key);

    /**
     * Removes many keys from this object at once.
     */
    void removeAll(Collection<K> keys);

    /**
     * Remove any element where the predicate applies.
     */
    void removeIf(R predicate);

    /**
     * Sets the value for the given key, overriding any previously set value.
     */
    void set(K key, V value);

}
