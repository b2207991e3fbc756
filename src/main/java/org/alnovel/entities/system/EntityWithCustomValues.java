/*
 * Lets code read the custom field values of any entity in one typed way, with generics that keep
 * fields, categories, possible values and values matched.
 */
package org.alnovel.entities.system;

import java.util.Collection;

/**
 * An entity with custom field values
 */
public interface EntityWithCustomValues<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, ?>> {

    Collection<V> getCustomValues();
}
