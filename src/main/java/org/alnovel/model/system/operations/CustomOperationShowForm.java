package org.alnovel.model.system.operations;

/**
 * When the form of a custom operation is shown before running it
 */
public enum CustomOperationShowForm {
    ALWAYS,
    MISSING_ANY,
    MISSING_REQUIRED;

    /**
     * Returns whether the form is shown, given whether required and optional parameters are missing
     */
    public boolean showForm(final boolean missingRequired, final boolean missingOptional) {
        switch (this) {
            case ALWAYS:
                return true;
            case MISSING_ANY:
                return missingRequired || missingOptional;
            default:
                return missingRequired;
        }
    }
}
