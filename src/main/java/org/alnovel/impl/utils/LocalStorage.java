package org.alnovel.impl.utils;

import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * Storage type for local close using code of element creation
 * @param <K>
 * @param <V>
 */
public interface LocalStorage<K, V> extends Storage<K, V, Function<K, V>, BiPredicate<K, V>> {

	/**
	 * Add listener for removed elements
	 * @param listener
	 */
	public void addRemoveListener(BiConsumer<K, V> listener);

	/**
	 * Get with the ability to use callable as a value
	 * @param key
	 * @param callable
	 * @return
	 */
	public V get(K key, Callable<V> callable);

}
