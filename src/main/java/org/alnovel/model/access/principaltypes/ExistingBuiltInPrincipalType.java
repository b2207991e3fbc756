package org.alnovel.model.access.principaltypes;

/**
 * The built-in principal types, which identify users by data that every user may have. Each one
 * is stored as a principal type whose internal name is the constant's camel-cased name.
 */
public enum ExistingBuiltInPrincipalType {

    USERNAME("username", "Login name"),
    EMAIL("email", "E-mail"),
    MOBILE_PHONE("mobilePhone", "Mobile phone"),
    ACCOUNT_NUMBER("accountNumber", "Account number"),
    TRUSTED_DEVICE("trustedDevice", "Trusted device");

    /**
     * Returns the built-in principal type with the given internal name, or null when there is none
     */
    public static ExistingBuiltInPrincipalType getByInternalName(final String internalName) {
        for (final ExistingBuiltInPrincipalType type : values()) {
            if (type.internalName.equals(internalName)) {
                return type;
            }
        }
        return null;
    }

    private final String internalName;
    private final String displayName;

    private ExistingBuiltInPrincipalType(final String internalName, final String displayName) {
        this.internalName = internalName;
        this.displayName = displayName;
    }

    /**
     * The name given to the principal type when it is first created
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getInternalName() {
        return internalName;
    }

}
