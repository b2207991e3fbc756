package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * Base property validation: subclasses tell whether the value is valid, and an invalid value gives the error of this validation, by
 * default the invalid value error. A missing value (null, blank or empty) is valid.
 */
public abstract class BasePropertyValidation implements PropertyValidation {

    private final ValidationError error;

    public BasePropertyValidation() {
        this(new ValidationError(GeneralKeys.Errors.INVALID));
    }

    public BasePropertyValidation(final MessageKey errorKey, final Object... arguments) {
        this(new ValidationError(errorKey, arguments));
    }

    public BasePropertyValidation(final ValidationError error) {
        this.error = error;
    }

    @Override
    public ValidationError validate(final Object object, final Object property, final Object value) {
        // A missing value is valid: only the required validation reports it
        return !RequiredValidation.isValid(value) || isValid(object, property, value) ? null : error;
    }

    /**
     * Returns whether the value is valid
     */
    protected abstract boolean isValid(Object object, Object property, Object value);

}
