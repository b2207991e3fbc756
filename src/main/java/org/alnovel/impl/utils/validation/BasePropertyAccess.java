package org.alnovel.impl.utils.validation;

/**
 * Base {@link PropertyAccess}, identified by its name
 */
public abstract class BasePropertyAccess implements PropertyAccess {

    @Override
    public Object getIdentifier() {
        return getPropertyName();
    }

    @Override
    public String toString() {
        return getPropertyName();
    }

}
