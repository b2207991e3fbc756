package org.alnovel.model.users.addresses;

/**
 * The address fields users search on
 */
public enum AddressQueryField {

    ADDRESS,
    NEIGHBORHOOD,
    ZIP,
    PO_BOX,
    CITY,
    REGION,
    COUNTRY;

    /**
     * Returns the name by which the field is searched
     */
    public String internalName() {
        final String[] parts = name().toLowerCase().split("_");
        final StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return sb.toString();
    }
}
