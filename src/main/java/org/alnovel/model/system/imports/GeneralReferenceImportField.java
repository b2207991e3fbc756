/*
 * Names the five columns of a general reference import; getName returns each constant's header,
 * and none of them has a prefix.
 */
package org.alnovel.model.system.imports;

/**
 * The columns of an import of general references
 */
public enum GeneralReferenceImportField implements ImportField {

    COMMENTS("comments"),
    DATE("date"),
    FROM("from"),
    LEVEL("level"),
    TO("to");

    private final String name;

    private GeneralReferenceImportField(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
