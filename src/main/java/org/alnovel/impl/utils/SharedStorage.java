package org.alnovel.impl.utils;

import java.io.Serializable;

/**
 * A key/value storage with serializable keys, values, functions and predicates.
 */
public interface SharedStorage<K extends Serializable, V extends Serializable>
        extends Storage<K, V, SerializableFunction<K, V>, SerializableBiPredicate<K, V>> {
}
