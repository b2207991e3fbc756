package org.alnovel.impl.utils.validation;

/**
 * Validates an object as a whole, giving an error not bound to a property
 */
@FunctionalInterface
public interface GeneralValidation {

    /**
     * Returns the error, or null when the object is valid
     */
    ValidationError validate(Object object);

}
