/*
 * Keeps a set of boolean flags, named by Querydsl Boolean paths, for each key and answers lookups
 * over them: whether one key or any key has a flag, and which keys have one flag or all of
 * several. The constructor's map is held directly, so entries(), keys(), values(),
 * getBooleansMap() and remove() all read or change that one map. clone() and filter() instead
 * build new HashMaps with cloned BooleanProperties. Iterating turns each entry into a row map that
 * puts the key under keyPropertyName and marks each set flag as true.
 */
package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.iterators.TransformIterator;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.utils.CollectionHelper;

/**
 * See {@link BooleanPropertiesHolder} for more information
 */
public class BooleanPropertiesHolderImpl<K> implements BooleanPropertiesHolder<K>, Iterable<Map<String, Object>>, Cloneable {
    /**
     * One shared instance over Collections.emptyMap() with a null key property name; empty()
     * returns this same object, unchecked-cast to whatever key type the caller asks for.
     */
    private static final BooleanPropertiesHolderImpl<?> EMPTY = new BooleanPropertiesHolderImpl<Object>();

    public static <T> BooleanPropertiesHolderImpl<T> empty() {
        return (BooleanPropertiesHolderImpl<T>) EMPTY;
    }

    /**
     * Not copied by the constructor: whoever passed the map keeps sharing it, and the views
     * returned by entries(), keys() and values() are live views of it.
     */
    private Map<K, BooleanProperties> booleansMap;
    /**
     * Name that iterator() gives the key in each row; null when the holder is built by the
     * no-argument constructor.
     */
    private String keyPropertyName;

    public BooleanPropertiesHolderImpl() {
        this(Collections.emptyMap(), null);
    }

    public BooleanPropertiesHolderImpl(final Map<K, BooleanProperties> booleansMap, final String keyPropertyName) {
        this.booleansMap = booleansMap;
        this.keyPropertyName = keyPropertyName;
    }

    @Override
    public BooleanPropertiesHolder<K> clone() {
        final Map<K, BooleanProperties> booleanProperties = new HashMap<>();
        for (final Map.Entry<K, BooleanProperties> entry : booleansMap.entrySet()) {
            booleanProperties.put(entry.getKey(), entry.getValue().clone());
        }
        return new BooleanPropertiesHolderImpl<>(booleanProperties, keyPropertyName);
    }

    @Override
    public boolean containsKey(final K key) {
        return booleansMap.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, BooleanProperties>> entries() {
        return booleansMap.entrySet();
    }

    /**
     * The result holds only the given key and keeps this holder's key property name. A null or
     * empty list copies all of that key's flags, and a key not held here, such as null, gives no key
     * at all. Otherwise only the listed properties that are set here are kept, and a key with no
     * flags gives an empty BooleanProperties.
     */
    @Override
    public BooleanPropertiesHolder<K> filter(final K key, final List<Path<Boolean>> properties) {
        final Map<K, BooleanProperties> map = new HashMap<>();
        if (CollectionHelper.isEmpty(properties)) {
            if (booleansMap.containsKey(key)) {
                map.put(key, booleansMap.get(key).clone());
            }
        } else {
            // Collects only the listed paths that are set for the key, e.g. listed paths [a, c]
            // against held flags {a, b} give a result holding only a.
            final BooleanProperties booleanProperties = new BooleanProperties();
            properties.forEach(property -> {
                final BooleanProperties props = booleansMap.get(key);
                if (props != null && props.isSet(property)) {
                    booleanProperties.set(property);
                }
            });
            map.put(key, booleanProperties);
        }
        return new BooleanPropertiesHolderImpl<>(map, keyPropertyName);
    }

    @Override
    public BooleanProperties get(final K key) {
        final BooleanProperties properties = booleansMap.get(key);
        // Never returns null: a missing key, or one mapped to null, gives
        // BooleanProperties.empty(), so callers can call isSet on the result directly.
        return properties == null ? BooleanProperties.empty() : properties;
    }

    @Override
    public Map<K, BooleanProperties> getBooleansMap() {
        return booleansMap;
    }

    public String getKeyPropertyName() {
        return keyPropertyName;
    }

    @Override
    public boolean isAnyKeySet(final Path<Boolean> property) {
        // Stops at the first entry with the flag set; an empty map gives false.
        for (final Map.Entry<K, BooleanProperties> entry : entries()) {
            if (entry.getValue().isSet(property)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSet(final K key, final Path<Boolean> property) {
        final BooleanProperties filter = get(key);
        if (filter != null && filter.isSet(property)) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<Map<String, Object>> iterator() {
        // Rows are built lazily, one new HashMap per entry as the iterator advances: for
        // keyPropertyName "user", key 7 and flags a and b, the row is {user=7, a=true, b=true}.
        // Flags that are not set are left out rather than put as false, and the key is put first,
        // so a flag with the same name as the key property would overwrite it.
        return new TransformIterator(booleansMap.entrySet().iterator(), item -> {
            final Map.Entry<K, BooleanProperties> entry = (Map.Entry) item;
            final Map<String, Object> map = new HashMap<>();
            map.put(keyPropertyName, entry.getKey());
            for (final String p : entry.getValue().getProperties()) {
                map.put(p, true);
            }
            return map;
        });
    }

    @Override
    public Set<K> keys() {
        return booleansMap.keySet();
    }

    /**
     * Same result as keysSet(Path), under another name.
     */
    public Set<K> keys(final Path<Boolean> property) {
        return keysSet(property);
    }

    @Override
    public Set<K> keysSet(final Path<Boolean> property) {
        // A fresh HashSet per call, so callers may change it without touching this holder.
        final Set<K> keys = new HashSet<>();
        for (final Map.Entry<K, BooleanProperties> entry : entries()) {
            if (entry.getValue().isSet(property)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * A key is included when every one of the given properties is set for it. An empty set
     * gives every key.
     */
    @Override
    public Set<K> keysSet(final Set<Path<Boolean>> allOfProperties) {
        final Set<K> keys = new HashSet<>();
        for (final Map.Entry<K, BooleanProperties> entry : entries()) {
            if (allOfProperties.stream().allMatch(entry.getValue()::isSet)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public void remove(final K key) {
        booleansMap.remove(key);
    }

    @Override
    public String toString() {
        // Writes {key: properties, ...} with a comma and space between entries; SimpleEntity keys
        // print their short form, other keys their own toString.
        final StringBuilder sb = new StringBuilder().append('{');
        boolean first = true;
        for (final Map.Entry<K, BooleanProperties> entry : booleansMap.entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            final K key = entry.getKey();
            if (key instanceof SimpleEntity) {
                sb.append(((SimpleEntity) key).toShortString());
            } else {
                sb.append(key);
            }
            sb.append(": ").append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    @Override
    public Collection<BooleanProperties> values() {
        return booleansMap.values();
    }
}
