package org.alnovel.model.system.networks;

import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.utils.HasMessageKey;

/**
 * A custom field created with a new network or record type, described by an enum constant
 */
public interface InitialCustomField extends HasMessageKey {

    CustomFieldControl getControl();

    /**
     * Returns the possible values of a selection field, each with the key of its label
     */
    Enum<?>[] getEnumeratedValues();

    CustomFieldSize getSize();

    CustomFieldType getType();

    String name();

    ValueMatch valueMatch();
}
