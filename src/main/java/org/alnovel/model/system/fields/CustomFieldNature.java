package org.alnovel.model.system.fields;

/**
 * The kinds of custom fields, one per entity class of custom field
 */
public enum CustomFieldNature {
    AD,
    CONTACT,
    CONTACT_INFO,
    CUSTOM_OPERATION,
    DOCUMENT,
    RECORD,
    TRANSACTION,
    USER;

    /**
     * Returns the nature of the given custom field class, named as the nature followed by CustomField or Field: for
     * example, ContactInfoField is CONTACT_INFO
     */
    public static CustomFieldNature of(final Class<?> fieldClass) {
        String name = fieldClass.getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        name = name.endsWith("CustomField") ? name.substring(0, name.length() - "CustomField".length()) : name.substring(0, name.length() - "Field".length());
        final StringBuilder constant = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            final char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                constant.append('_');
            }
            constant.append(Character.toUpperCase(c));
        }
        return valueOf(constant.toString());
    }
}
