package org.alnovel.utils;

/**
 * Something, usually an enum value, whose display text is the translation of a message key
 */
public interface HasMessageKey {

    MessageKey getMessageKey();
}
