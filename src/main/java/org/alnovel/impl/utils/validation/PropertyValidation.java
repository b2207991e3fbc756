package org.alnovel.impl.utils.validation;

/**
 * Validates the value of a property
 */
@FunctionalInterface
public interface PropertyValidation {

    /**
     * Returns the error, or null when the value is valid
     * @param object The validated object
     * @param property The identifier of the property
     * @param value The value of the property
     */
    ValidationError validate(Object object, Object property, Object value);

}
