package org.alnovel.model;

import org.alnovel.utils.ValidationResult;

/**
 * Thrown when data fails validation. Carries the {@link ValidationResult} with the errors.
 */
public class ValidationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private ValidationResult validation;

    public ValidationException() {
        this(new ValidationResult());
    }

    /**
     * Creates with a general error
     */
    public ValidationException(final String generalError) {
        this(new ValidationResult(generalError));
    }

    /**
     * Creates with an error on the given property
     */
    public ValidationException(final String property, final String error) {
        this(new ValidationResult().addPropertyError(property, error));
    }

    public ValidationException(final ValidationResult validation) {
        this.validation = validation;
    }

    @Override
    public String getMessage() {
        final String error = validation == null ? null : validation.getFirstError();
        return error == null ? "Validation error" : error;
    }

    public ValidationResult getValidation() {
        return validation;
    }
}
