package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.EntityValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * Base entity validation: subclasses tell whether the referenced entity is valid, and an invalid one gives the error of this validation
 */
public abstract class BaseEntityValidation<E> implements EntityValidation<E> {

    private final ValidationError error;

    public BaseEntityValidation() {
        this(GeneralKeys.Errors.INVALID);
    }

    public BaseEntityValidation(final MessageKey errorKey, final Object... arguments) {
        this.error = new ValidationError(errorKey, arguments);
    }

    @Override
    public ValidationError validate(final Object object, final Object property, final E entity) {
        return isValid(object, property, entity) ? null : error;
    }

    /**
     * Returns whether the entity is valid
     */
    protected abstract boolean isValid(Object object, Object property, E entity);

}
