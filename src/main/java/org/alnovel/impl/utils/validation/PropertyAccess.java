package org.alnovel.impl.utils.validation;

/**
 * Reads a property of a bean, identified by its name
 */
public interface PropertyAccess {

    /**
     * Returns the value of the property in the given bean
     */
    Object get(Object bean);

    /**
     * Returns what identifies the property, such as its name or the custom field it reads
     */
    Object getIdentifier();

    /**
     * Returns the name of the property, which is also the name under which errors are reported
     */
    String getPropertyName();

}
