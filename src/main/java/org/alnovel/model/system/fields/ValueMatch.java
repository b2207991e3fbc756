package org.alnovel.model.system.fields;

/**
 * How a custom field value is matched in searches
 */
public enum ValueMatch {

    /**
     * The whole value must be equal
     */
    EXACT,

    /**
     * Words are matched after the language's stemming
     */
    LANGUAGE,

    /**
     * Words are matched as typed
     */
    TEXT;
}
