/*
 * Exposes a Hazelcast map as SharedStorage. Each SerializableBiPredicate becomes a Hazelcast
 * predicate, so filtering runs on the members that hold the entries, and every write applies the
 * storage type's time to live.
 */
package org.alnovel.impl.utils.cluster;

import com.hazelcast.core.IMap;
import com.hazelcast.query.Predicate;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.alnovel.impl.utils.SerializableBiPredicate;
import org.alnovel.impl.utils.SharedStorage;

/**
 * {@link SharedStorage} implementation backed by Hazelcast {@link IMap}
 */
public class HazelcastSharedStorage<K extends Serializable, V extends Serializable> implements SharedStorage<K, V> {

    private final SharedStorageType<K, V> type;

    private final IMap<K, V> map;

    public HazelcastSharedStorage(final SharedStorageType<K, V> type, final IMap<K, V> map) {
        this.type = type;
        this.map = map;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public V get(final K key) {
        return map.get(key);
    }

    @Override
    public Set<K> keys(final SerializableBiPredicate<K, V> test) {
        return map.keySet(asHazelcastPredicate(test));
    }

    @Override
    public void remove(final K key) {
        // delete instead of remove because the old value is not returned; a missing key leaves the
        // map unchanged.
        map.delete(key);
    }

    @Override
    public void removeAll(final Collection<K> keys) {
        // The key collection is captured by the predicate and sent along with it; keys absent from
        // the map match nothing, and an empty collection removes nothing.
        Predicate<K, V> predicate = new Predicate<K, V>() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean apply(final Map.Entry<K, V> entry) {
                return keys.contains(entry.getKey());
            }
        };
        map.removeAll(predicate);
    }

    @Override
    public void removeIf(final SerializableBiPredicate<K, V> test) {
        map.removeAll(asHazelcastPredicate(test));
    }

    @Override
    public void set(final K key, final V value) {
        // Each write restarts the entry's time to live from the type: with a one day TTL, the
        // entry expires one day after its last set.
        map.set(key, value, type.getTtl(), type.getTtlUnit());
    }

    private Predicate<K, V> asHazelcastPredicate(final SerializableBiPredicate<K, V> test) {
        // Adapts the two-argument test to Hazelcast's entry predicate by splitting each entry into
        // key and value.
        Predicate<K, V> predicate = new Predicate<K, V>() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean apply(final Map.Entry<K, V> entry) {
                return test.test(entry.getKey(), entry.getValue());
            }
        };
        return predicate;
    }

}
