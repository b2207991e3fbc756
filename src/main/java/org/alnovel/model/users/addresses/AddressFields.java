/*
 * Lists the address fields. Each constant pairs the internal name of its address property with a
 * label message key, and maps to the query field it is searched under. Lookup by internal name is
 * a linear scan over the constants.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

/**
 * The fields of an address
 */
public enum AddressFields {

    ADDRESS_LINE_1("addressLine1", UsersKeys.Addresses.ADDRESS_LINE_1),
    ADDRESS_LINE_2("addressLine2", UsersKeys.Addresses.ADDRESS_LINE_2),
    STREET("street", UsersKeys.Addresses.STREET),
    BUILDING_NUMBER("buildingNumber", UsersKeys.Addresses.BUILDING_NUMBER),
    COMPLEMENT("complement", UsersKeys.Addresses.COMPLEMENT),
    ZIP("zip", UsersKeys.Addresses.ZIP),
    PO_BOX("poBox", UsersKeys.Addresses.PO_BOX),
    NEIGHBORHOOD("neighborhood", UsersKeys.Addresses.NEIGHBORHOOD),
    CITY("city", UsersKeys.Addresses.CITY),
    REGION("region", UsersKeys.Addresses.REGION),
    COUNTRY("country", UsersKeys.Addresses.COUNTRY);

    /**
     * Returns the field with the given internal name, or null
     */
    public static AddressFields findByInternalName(final String internalName) {
        // Matching is exact and case sensitive. A null or unknown name matches no constant, so the
        // method returns null rather than throwing.
        for (final AddressFields field : values()) {
            if (field.internalName.equals(internalName)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The internal name is the same string as the property name in AddressDTO and AddressVO; for
     * example, PO_BOX uses "poBox".
     */
    private final String internalName;
    private final MessageKey messageKey;

    private AddressFields(final String internalName, final MessageKey messageKey) {
        this.internalName = internalName;
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the name of the address property that holds this field
     */
    public String internalName() {
        return internalName;
    }

    /**
     * Returns the query field under which this field is searched
     */
    public AddressQueryField queryField() {
        switch (this) {
            case NEIGHBORHOOD:
                return AddressQueryField.NEIGHBORHOOD;
            case ZIP:
                return AddressQueryField.ZIP;
            case PO_BOX:
                return AddressQueryField.PO_BOX;
            case CITY:
                return AddressQueryField.CITY;
            case REGION:
                return AddressQueryField.REGION;
            case COUNTRY:
                return AddressQueryField.COUNTRY;
            // ADDRESS_LINE_1, ADDRESS_LINE_2, STREET, BUILDING_NUMBER and COMPLEMENT all land here
            // and are searched together as ADDRESS. A new constant without its own case also lands
            // here.
            default:
                return AddressQueryField.ADDRESS;
        }
    }
}
