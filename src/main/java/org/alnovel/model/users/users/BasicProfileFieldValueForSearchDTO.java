/*
 * Holds a basic profile field together with the value to search for it, kept either as text or as
 * a Boolean, on top of the common search value data of its base class. Each value is also
 * reachable through a property constant built from its accessors.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;

/**
 * The data of basic profile field value for search that is saved
 */
public class BasicProfileFieldValueForSearchDTO extends BaseValueForSearchDTO {

    private static final long serialVersionUID = -1340644462L;

    /**
     * The name string, type and accessor pair of each constant must stay consistent with the field
     * declarations below.
     */
    public static final BasicProperty<BasicProfileField, BasicProfileFieldValueForSearchDTO> FIELD = new BasicProperty<>(BasicProfileFieldValueForSearchDTO.class, "field", BasicProfileField.class, BasicProfileFieldValueForSearchDTO::getField, BasicProfileFieldValueForSearchDTO::setField);
    public static final BasicProperty<String, BasicProfileFieldValueForSearchDTO> STRING_VALUE = new BasicProperty<>(BasicProfileFieldValueForSearchDTO.class, "stringValue", String.class, BasicProfileFieldValueForSearchDTO::getStringValue, BasicProfileFieldValueForSearchDTO::setStringValue);
    public static final BasicProperty<Boolean, BasicProfileFieldValueForSearchDTO> BOOLEAN_VALUE = new BasicProperty<>(BasicProfileFieldValueForSearchDTO.class, "booleanValue", Boolean.class, BasicProfileFieldValueForSearchDTO::getBooleanValue, BasicProfileFieldValueForSearchDTO::setBooleanValue);

    private BasicProfileField field;
    private String stringValue;
    /**
     * A wrapper type, so unlike a primitive it stays null until set, and the BOOLEAN_VALUE
     * property can carry null without unboxing.
     */
    private Boolean booleanValue;

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(final Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public BasicProfileField getField() {
        return field;
    }

    public void setField(final BasicProfileField field) {
        this.field = field;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }

}
