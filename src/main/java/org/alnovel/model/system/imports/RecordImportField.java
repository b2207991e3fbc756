/*
 * Names the five columns a record import reads. getName returns each constant's header, and since
 * getPrefix is not overridden, every name stands whole.
 */
package org.alnovel.model.system.imports;

/**
 * The columns of an import of records
 */
public enum RecordImportField implements ImportField {

    CREATED_BY("createdBy"),
    DATE("date"),
    LAST_MODIFICATION_DATE("lastModificationDate"),
    LAST_MODIFIED_BY("lastModifiedBy"),
    USER("user");

    private final String name;

    private RecordImportField(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
