package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.function.BiPredicate;

/**
 * A {@link BiPredicate} that can be sent to other cluster nodes
 */
@FunctionalInterface
public interface SerializableBiPredicate<K, V> extends BiPredicate<K, V>, Serializable {
}
