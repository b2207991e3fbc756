package org.alnovel.utils;

/**
 * How a translated message is formatted
 */
public enum MessageFormat {

    /**
     * Markup is kept, and new lines become &lt;br&gt; tags
     */
    HTML,

    /**
     * Markup tags are removed
     */
    PLAIN,

    /**
     * Markup tags are removed, and then new lines become &lt;br&gt; tags
     */
    NEW_LINE_TO_BR;
}
