package org.alnovel.model.users;

import org.alnovel.utils.MessageKey;

/**
 * Resolves the message key that labels each value, such as each constant of an enum
 */
public interface KeyResolver<E> {

    /**
     * Returns the message key for the given value
     */
    MessageKey resolveKey(E value);
}
