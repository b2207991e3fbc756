/*
 * Defines each column of a user import by five values: prefix, field name, the profile field it
 * depends on, the address field it fills and whether exports include it. getName joins prefix and
 * field with a dot, so the repeated account, address, phone and password columns group under
 * shared prefixes, and getFieldsByPrefix collects the constants of one prefix. getMessageKey
 * builds an imports message key from the constant name.
 */
package org.alnovel.model.system.imports;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The columns of an import of users. Accounts, addresses, phones and passwords may be repeated: their columns are named
 * as the prefix, the id of the item (the account type or password type internal name, or any id grouping the columns of
 * an address or phone) and the field.
 */
public enum UserImportField implements ImportField {

    /**
     * The arguments are prefix, field, profile field, address field and exported flag. For
     * example, ADDRESS_CITY has the name address.city, depends on the ADDRESS profile field and
     * fills AddressFields.CITY.
     */
    NAME(null, "name", BasicProfileField.FULL_NAME, null, true),
    USERNAME(null, "username", BasicProfileField.LOGIN_NAME, null, true),
    EMAIL(null, "email", BasicProfileField.EMAIL, null, true),
    CREATION_DATE(null, "creationDate", null, null, true),
    GROUP(null, "group", null, null, false),
    BROKER(null, "broker", null, null, true),
    IMAGES(null, "images", BasicProfileField.IMAGE, null, false),
    ACCOUNT_NUMBER("account", "number", BasicProfileField.ACCOUNT_NUMBER, null, true),
    ACCOUNT_CREDIT_LIMIT("account", "creditLimit", null, null, false),
    ACCOUNT_UPPER_CREDIT_LIMIT("account", "upperCreditLimit", null, null, false),
    /**
     * ADDRESS_NAME and ADDRESS_PRIVATE belong to the address prefix but carry no address field, so
     * getAddressField returns null for them.
     */
    ADDRESS_NAME("address", "name", BasicProfileField.ADDRESS, null, true),
    ADDRESS_LINE1("address", "addressLine1", BasicProfileField.ADDRESS, AddressFields.ADDRESS_LINE_1, true),
    ADDRESS_LINE2("address", "addressLine2", BasicProfileField.ADDRESS, AddressFields.ADDRESS_LINE_2, true),
    ADDRESS_STREET("address", "street", BasicProfileField.ADDRESS, AddressFields.STREET, true),
    ADDRESS_BUILDING_NUMBER("address", "buildingNumber", BasicProfileField.ADDRESS, AddressFields.BUILDING_NUMBER, true),
    ADDRESS_COMPLEMENT("address", "complement", BasicProfileField.ADDRESS, AddressFields.COMPLEMENT, true),
    ADDRESS_ZIP("address", "zip", BasicProfileField.ADDRESS, AddressFields.ZIP, true),
    ADDRESS_POBOX("address", "poBox", BasicProfileField.ADDRESS, AddressFields.PO_BOX, true),
    ADDRESS_NEIGHBORHOOD("address", "neighborhood", BasicProfileField.ADDRESS, AddressFields.NEIGHBORHOOD, true),
    ADDRESS_CITY("address", "city", BasicProfileField.ADDRESS, AddressFields.CITY, true),
    ADDRESS_REGION("address", "region", BasicProfileField.ADDRESS, AddressFields.REGION, true),
    ADDRESS_COUNTRY("address", "country", BasicProfileField.ADDRESS, AddressFields.COUNTRY, true),
    ADDRESS_PRIVATE("address", "private", BasicProfileField.ADDRESS, null, true),
    LANDLINE_NAME("landline", "name", BasicProfileField.PHONE, null, true),
    LANDLINE_NUMBER("landline", "number", BasicProfileField.PHONE, null, true),
    LANDLINE_PRIVATE("landline", "private", BasicProfileField.PHONE, null, true),
    MOBILE_NAME("mobile", "name", BasicProfileField.PHONE, null, true),
    MOBILE_NUMBER("mobile", "number", BasicProfileField.PHONE, null, true),
    MOBILE_PRIVATE("mobile", "private", BasicProfileField.PHONE, null, true),
    /**
     * PASSWORD_DEFAULT has no prefix and the field password, so its name equals the prefix of the
     * two columns above. getFieldsByPrefix of password still leaves it out, because that method
     * compares prefixes, not names.
     */
    PASSWORD_VALUE("password", "value", null, null, false),
    PASSWORD_FORCE_CHANGE("password", "forceChange", null, null, false),
    PASSWORD_DEFAULT(null, "password", null, null, false);

    /**
     * These constants repeat the literals used in the declarations above. If one changed without
     * the other, getFieldsByPrefix called with the getter's value would miss those columns.
     */
    private static final String ACCOUNT_PREFIX = "account";
    private static final String ADDRESS_PREFIX = "address";
    private static final String LANDLINE_PREFIX = "landline";
    private static final String MOBILE_PREFIX = "mobile";
    private static final String PASSWORD_PREFIX = "password";

    public static String getAccountPrefix() {
        return ACCOUNT_PREFIX;
    }

    public static String getAddressPrefix() {
        return ADDRESS_PREFIX;
    }

    /**
     * Returns the fields of the given prefix
     */
    public static List<UserImportField> getFieldsByPrefix(final String prefix) {
        // Walks values() in declaration order and keeps each constant whose prefix equals the
        // argument. For mobile it yields MOBILE_NAME, MOBILE_NUMBER and MOBILE_PRIVATE; an unknown
        // prefix gives an empty list, and a null prefix throws NullPointerException because equals
        // is called on it.
        final List<UserImportField> result = new ArrayList<>();
        for (final UserImportField field : values()) {
            if (prefix.equals(field.prefix)) {
                result.add(field);
            }
        }
        return result;
    }

    public static String getLandlinePrefix() {
        return LANDLINE_PREFIX;
    }

    public static String getMobilePrefix() {
        return MOBILE_PREFIX;
    }

    public static String getPasswordPrefix() {
        return PASSWORD_PREFIX;
    }

    private final String prefix;
    private final String field;
    private final BasicProfileField profileField;
    private final AddressFields addressField;
    private final boolean exported;

    private UserImportField(final String prefix, final String field, final BasicProfileField profileField, final AddressFields addressField,
            final boolean exported) {
        this.prefix = prefix;
        this.field = field;
        this.profileField = profileField;
        this.addressField = addressField;
        this.exported = exported;
    }

    /**
     * Returns the address field a column of the address prefix holds, or null
     */
    public AddressFields getAddressField() {
        return addressField;
    }

    public MessageKey getMessageKey() {
        // The key comes from name(), the constant name such as ADDRESS_CITY, camelized and
        // preceded by field., so it does not follow the column name that getName returns.
        return new MessageKey(SystemSubmodule.IMPORTS, "field." + StringHelper.camelize(name()));
    }

    @Override
    public String getName() {
        // Without a prefix the name is the field alone, as in email. With a prefix it is prefix,
        // dot and field, as in address.city or password.value.
        return prefix == null ? field : prefix + "." + field;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    /**
     * Returns the profile field that must be enabled for the column to be imported, or null when none
     */
    public BasicProfileField getProfileField() {
        return profileField;
    }

    /**
     * Returns whether users are exported with this column, so that the exported file can be imported
     */
    public boolean isExported() {
        return exported;
    }
}
