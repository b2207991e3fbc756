/*
 * Local storage that also calls registered remove listeners and can load missing values through a
 * producer.
 */
package org.alnovel.impl.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Function;

import org.alnovel.impl.utils.cluster.LocalStorageType;

public class GuavaLocalStorage<K, V> extends GuavaStorage<K, V, Function<K, V>, BiPredicate<K, V>> implements LocalStorage<K, V> {
    /**
     * Called in the order they were added, once for each removal the base cache reports through
     * onRemove.
     */
    private List<BiConsumer<K, V>> listeners = new ArrayList<>();

    public GuavaLocalStorage(final LocalStorageType<K, V> type) {
        super(type);
    }

    @Override
    public void addRemoveListener(final BiConsumer<K, V> listener) {
        listeners.add(listener);
    }

    @Override
    public V get(final K key, final Callable<V> producer) {
        try {
            // Guava runs the producer only when the key is absent and stores its value; a checked
            // failure arrives as ExecutionException and is rethrown as IllegalStateException
            // naming the key and storage type.
            return cache.get(key, producer);
        } catch (final ExecutionException e) {
            throw new IllegalStateException("Error producing a cache value for key " + key + " in storage " + type);
        }
    }

    @Override
    protected void onRemove(final K key, final V value) {
        listeners.forEach(c -> c.accept(key, value));
    }

}
