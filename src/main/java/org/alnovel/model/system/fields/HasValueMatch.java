package org.alnovel.model.system.fields;

/**
 * Something searched by value, such as a custom field, which defines how its values are matched
 */
public interface HasValueMatch {

    ValueMatch getValueMatch();
}
