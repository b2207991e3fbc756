/*
 * Defines the single initial custom field for remark records: a free-text comments field shown as
 * a full-width textarea and matched as text. Each constant carries its field settings through the
 * constructor, and the getters return them unchanged.
 */
package org.alnovel.impl.system;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.system.networks.InitialCustomField;
import org.alnovel.utils.MessageKey;

public enum RemarkField implements InitialCustomField {

    COMMENTS(CustomFieldType.TEXT, CustomFieldControl.TEXTAREA, CustomFieldSize.FULL, ValueMatch.TEXT);

    private final CustomFieldType type;
    private final CustomFieldControl control;
    private final CustomFieldSize size;
    private final ValueMatch valueMatch;
    private final Enum<?>[] enumeratedValues;

    /**
     * The trailing varargs are optional; COMMENTS passes none, so its enumeratedValues is an empty
     * array, not null.
     */
    private RemarkField(final CustomFieldType type, final CustomFieldControl control, final CustomFieldSize size, final ValueMatch valueMatch, final Enum<?>... enumeratedValues) {
        this.type = type;
        this.control = control;
        this.size = size;
        this.valueMatch = valueMatch;
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public CustomFieldControl getControl() {
        return control;
    }

    @Override
    public Enum<?>[] getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public MessageKey getMessageKey() {
        // Any constant not listed in this switch gets a null key, so a new constant needs its own
        // case here.
        switch (this) {
            case COMMENTS:
                return GeneralKeys.InitialData.RECORD_TYPE_REMARKS_COMMENTS;
        }
        return null;
    }

    @Override
    public CustomFieldSize getSize() {
        return size;
    }

    @Override
    public CustomFieldType getType() {
        return type;
    }

    @Override
    public ValueMatch valueMatch() {
        return valueMatch;
    }

}
