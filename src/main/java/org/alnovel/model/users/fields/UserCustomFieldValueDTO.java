/*
 * Extends a saved custom field value with a per-value hidden flag and a reference value string,
 * each exposed by name through a property descriptor.
 */
package org.alnovel.model.users.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * The data of user custom field value that is saved
 */
public class UserCustomFieldValueDTO extends CustomFieldValueDTO {

    private static final long serialVersionUID = 1669782807L;

    public static final BasicProperty<Boolean, UserCustomFieldValueDTO> HIDDEN = new BasicProperty<>(UserCustomFieldValueDTO.class, "hidden", Boolean.class, UserCustomFieldValueDTO::getHidden, UserCustomFieldValueDTO::setHidden);
    public static final BasicProperty<String, UserCustomFieldValueDTO> REFERENCE_VALUE = new BasicProperty<>(UserCustomFieldValueDTO.class, "referenceValue", String.class, UserCustomFieldValueDTO::getReferenceValue, UserCustomFieldValueDTO::setReferenceValue);

    /**
     * A Boolean wrapper, not a primitive, so it has three states: true, false, or null when never
     * set, unlike the primitive hiddenByDefault flag on UserCustomFieldDTO.
     */
    private Boolean hidden;
    private String referenceValue;

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(final Boolean hidden) {
        this.hidden = hidden;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(final String referenceValue) {
        this.referenceValue = referenceValue;
    }

}
