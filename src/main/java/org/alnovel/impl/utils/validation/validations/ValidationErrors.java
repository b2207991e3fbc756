package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.general.GeneralKeys;

/**
 * Common validation errors
 */
public final class ValidationErrors {

    /**
     * The error of an invalid value
     */
    public static ValidationError invalid() {
        return new ValidationError(GeneralKeys.Errors.INVALID);
    }

    /**
     * The error of a missing value
     */
    public static ValidationError required() {
        return new ValidationError(GeneralKeys.Errors.REQUIRED);
    }

    private ValidationErrors() {
    }

}
