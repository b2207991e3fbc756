package org.alnovel.impl.utils.validation.validations;

import java.util.function.Supplier;

import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.MessageKey;

/**
 * Factory of general validations
 */
public final class GeneralValidations {

    /**
     * A validation which always fails with the given error
     */
    public static GeneralValidation invalid(final MessageKey key, final Object... arguments) {
        return invalid(new ValidationError(key, arguments));
    }

    /**
     * A validation which always fails with the given error
     */
    public static GeneralValidation invalid(final ValidationError error) {
        return object -> error;
    }

    /**
     * A validation which fails with the given error when the supplied value is missing. The error gets the value display as argument.
     */
    public static GeneralValidation required(final MessageKey key, final Supplier<?> display) {
        return object -> RequiredValidation.isValid(object) ? null : new ValidationError(key, display.get());
    }

    private GeneralValidations() {
    }

}
