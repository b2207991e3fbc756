package org.alnovel.model.users.recordtypes;

/**
 * How records of a type are shown
 */
public enum RecordTypeResultsLayout {

    LIST(true),
    TILED(true),
    SINGLE_FORM(false);

    private final boolean allowMultiple;

    private RecordTypeResultsLayout(final boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    /**
     * Returns whether a type with this layout may have more than one record per owner
     */
    public boolean isAllowMultiple() {
        return allowMultiple;
    }
}
