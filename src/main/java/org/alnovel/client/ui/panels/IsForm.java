package org.alnovel.client.ui.panels;

import org.alnovel.utils.ValidationResult;

/**
 * A form the user fills: it can take the focus, tells whether it was modified and shows
 * validation errors
 */
public interface IsForm {

    /**
     * Removes the validation errors being shown
     */
    default void clearValidationResult() {
        setValidationResult(null);
    }

    /**
     * Sets the focus on the first field the user can fill
     */
    void focusFirstField();

    /**
     * Returns whether the user changed the form since it was shown
     */
    boolean isModified();

    /**
     * Shows the given validation errors on the fields, returning whether any was shown
     */
    boolean setValidationResult(ValidationResult validation);
}
