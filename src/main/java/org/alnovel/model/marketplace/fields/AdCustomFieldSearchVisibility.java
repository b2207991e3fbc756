package org.alnovel.model.marketplace.fields;

/**
 * In which mode of the advertisement search a custom field is a filter
 */
public enum AdCustomFieldSearchVisibility {

    SIMPLE_MODE,
    ADVANCED_MODE;
}
