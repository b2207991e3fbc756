package org.alnovel.impl.utils.validation.validations;

import java.util.Collection;
import java.util.Map;

import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.StringHelper;

/**
 * Validates that a value is present: not null, not a blank string and not an empty collection, map or array
 */
public class RequiredValidation extends BasePropertyValidation {

    /**
     * Returns whether the given value is present
     */
    public static boolean isValid(final Object value) {
        if (value == null) {
            return false;
        } else if (value instanceof String) {
            return StringHelper.isNotBlank((String) value);
        } else if (value instanceof Collection<?>) {
            return !((Collection<?>) value).isEmpty();
        } else if (value instanceof Map<?, ?>) {
            return !((Map<?, ?>) value).isEmpty();
        } else if (value instanceof Object[]) {
            return ((Object[]) value).length > 0;
        }
        return true;
    }

    public RequiredValidation() {
        super(ValidationErrors.required());
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        return isValid(value);
    }

    @Override
    public ValidationError validate(final Object object, final Object property, final Object value) {
        return isValid(value) ? null : ValidationErrors.required();
    }

}
