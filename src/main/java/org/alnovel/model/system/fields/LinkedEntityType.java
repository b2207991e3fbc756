package org.alnovel.model.system.fields;

/**
 * The kind of entity a linked entity custom field refers to
 */
public enum LinkedEntityType {
    RECORD,
    USER;
}
