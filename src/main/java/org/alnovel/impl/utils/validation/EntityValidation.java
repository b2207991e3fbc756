package org.alnovel.impl.utils.validation;

/**
 * Validates the entity referenced by the value of a property
 */
@FunctionalInterface
public interface EntityValidation<E> {

    /**
     * Returns the error, or null when the entity is valid
     * @param object The validated object
     * @param property The identifier of the property
     * @param entity The entity referenced by the property value
     */
    ValidationError validate(Object object, Object property, E entity);

}
