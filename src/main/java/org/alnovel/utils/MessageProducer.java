package org.alnovel.utils;

/**
 * Produces translated messages, on the server or on the browser client
 */
public interface MessageProducer {

    /**
     * Returns the translation of the key, formatted as given, with the arguments in place of its {0}, {1}... placeholders
     */
    String message(MessageFormat messageFormat, MessageKey key, Object... args);

    /**
     * Returns the translation of the key, with the arguments in place of its {0}, {1}... placeholders
     */
    String message(MessageKey key, Object... args);
}
