/*
 * Guava-backed storage limited to Serializable keys and values with serializable function and
 * predicate types; its behaviour comes from GuavaStorage.
 */
package org.alnovel.impl.utils;

import java.io.Serializable;

import org.alnovel.impl.utils.cluster.SharedStorageType;

public class GuavaSharedStorage<K extends Serializable, V extends Serializable> extends GuavaStorage<K, V, SerializableFunction<K, V>, SerializableBiPredicate<K, V>> implements SharedStorage<K, V> {

    public GuavaSharedStorage(final SharedStorageType<K, V> type) {
        super(type);
    }

}
