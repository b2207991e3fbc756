/*
 * Adds a RecordType to the inherited Entity fields; the type is stored by reference.
 */
package org.alnovel.server.rest.model;

/**
 * A record
 */
public class Record extends Entity implements RestModel {

    private RecordType type;

    public RecordType getType() {
        return type;
    }

    public void setType(final RecordType type) {
        this.type = type;
    }
}
