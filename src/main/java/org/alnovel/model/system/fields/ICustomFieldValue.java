package org.alnovel.model.system.fields;

import java.util.Collection;

/**
 * The value of a custom field F, either as entity or as a view of it, whose enumerated values are of type V
 */
public interface ICustomFieldValue<F extends ICustomField, V> {

    Collection<V> getEnumeratedValues();

    F getField();
}
