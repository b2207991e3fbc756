package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.function.Function;

/**
 * A {@link Function} that can be sent to other cluster nodes
 */
@FunctionalInterface
public interface SerializableFunction<K, V> extends Function<K, V>, Serializable {
}
