package org.alnovel.model.utils;

import org.alnovel.utils.Pair;

/**
 * The level of a notification shown to the user
 */
public enum NotificationLevel {

    INFORMATION, WARNING, ERROR;

    /**
     * Returns the level and the text of a notification given as text, which may start with its level between brackets, as in
     * "[WARNING] Some text". Without a level, it is an information.
     */
    public static Pair<NotificationLevel, String> process(final String text) {
        if (text != null && text.startsWith("[")) {
            final int end = text.indexOf(']');
            if (end > 0) {
                final String name = text.substring(1, end).trim().toUpperCase();
                for (final NotificationLevel level : values()) {
                    if (level.name().equals(name)) {
                        return Pair.create(level, text.substring(end + 1).trim());
                    }
                }
            }
        }
        return Pair.create(INFORMATION, text);
    }
}
