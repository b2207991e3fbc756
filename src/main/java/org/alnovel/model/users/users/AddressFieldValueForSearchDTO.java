/*
 * Pairs an address query field with the text to search for in it, adding both to the common search
 * value data of its base class, and exposes each through a property constant built from its
 * accessors.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.addresses.AddressQueryField;

/**
 * The data of address field value for search that is saved
 */
public class AddressFieldValueForSearchDTO extends BaseValueForSearchDTO {

    /**
     * Changing this version breaks deserializing instances saved with the old value.
     */
    private static final long serialVersionUID = -704331578L;

    /**
     * The property name must match the field name and the getter and setter referenced here; both
     * values start null until set.
     */
    public static final BasicProperty<AddressQueryField, AddressFieldValueForSearchDTO> ADDRESS_FIELD = new BasicProperty<>(AddressFieldValueForSearchDTO.class, "addressField", AddressQueryField.class, AddressFieldValueForSearchDTO::getAddressField, AddressFieldValueForSearchDTO::setAddressField);
    public static final BasicProperty<String, AddressFieldValueForSearchDTO> STRING_VALUE = new BasicProperty<>(AddressFieldValueForSearchDTO.class, "stringValue", String.class, AddressFieldValueForSearchDTO::getStringValue, AddressFieldValueForSearchDTO::setStringValue);

    private AddressQueryField addressField;
    private String stringValue;

    public AddressQueryField getAddressField() {
        return addressField;
    }

    public void setAddressField(final AddressQueryField addressField) {
        this.addressField = addressField;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }

}
