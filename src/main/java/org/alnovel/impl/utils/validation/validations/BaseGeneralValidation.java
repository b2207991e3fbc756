package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * Base general validation: subclasses tell whether the object is valid, and an invalid object gives the error of this validation
 */
public abstract class BaseGeneralValidation implements GeneralValidation {

    private final ValidationError error;

    public BaseGeneralValidation() {
        this(new ValidationError(GeneralKeys.Errors.INVALID));
    }

    public BaseGeneralValidation(final MessageKey errorKey, final Object... arguments) {
        this(new ValidationError(errorKey, arguments));
    }

    public BaseGeneralValidation(final ValidationError error) {
        this.error = error;
    }

    /**
     * Returns whether the object is valid
     */
    public abstract boolean isValid(Object object);

    @Override
    public ValidationError validate(final Object object) {
        return isValid(object) ? null : error;
    }

}
