package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.function.Predicate;

/**
 * Same as a {@link Predicate}, but can be {@link Serializable}
 */
@FunctionalInterface
public interface SerializablePredicate<T> extends Predicate<T>, Serializable {
}
