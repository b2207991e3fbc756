package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A holder of {@link BooleanProperties boolean properties} mapping
 * @param <K> The type used to identify a {@link BooleanProperties} instance. Each {@link BooleanProperties} instance handled by this class will
 * hold boolean values for expected paths. This class instances, on the other hand, will keep track of these instances by the value passed as the type
 * parameter. The values must have a proper {@link Object#equals(Object) equals} and {@link Object#hashCode() hash code} implementation
 */
public interface BooleanPropertiesHolder<K> {

    /**
     * Checks whether the given key is contained in the holder
     */
    boolean containsKey(K key);

    /**
     * @return a set of the key / {@link BooleanProperties boolean properties} entries of the holder
     */
    Set<Map.Entry<K, BooleanProperties>> entries();

    /**
     * Filter the keys based on the given context
     */
    BooleanPropertiesHolder<K> filter(K context, List<Path<Boolean>> paths);

    /**
     * Return the boolean property set associated with the given key
     */
    BooleanProperties get(K key);

    /**
     * Return a map of key->{@link BooleanProperties boolean properties}
     */
    Map<K, BooleanProperties> getBooleansMap();

    /**
     * Asks about the path across the holder as a whole, since no key is given.
     */
    boolean isAnyKeySet(Path<Boolean> path);

    /**
     * Asks about the path for one key. Finding the key relies on K's equals and hash code.
     */
    boolean isSet(K key, Path<Boolean> path);

    /**
     * @return a set of the current holder keys
     */
    Set<K> keys();

    /**
     * Return a set with the keys where <code>path.booleanValue()</code> is true
     */
    Set<K> keysSet(Path<Boolean> path);

    /**
     * Return a set with the keys where <code>path.booleanValue()</code> is true for all of the values in the given paths set
     */
    Set<K> keysSet(Set<Path<Boolean>> paths);

    /**
     * Remove the key from the holder
     */
    void remove(K key);

    /**
     * @return the boolean properties of the holder
     */
    Collection<BooleanProperties> values();

}
