package org.alnovel.model.system.imports;

/**
 * A column of an imported CSV file. Columns of repeated items, such as addresses, are named as their prefix, the id of
 * the item and the field, as in address.home.city.
 */
public interface ImportField {

    /**
     * Returns the name of the column, or of its field within the prefix, as in address.city
     */
    String getName();

    /**
     * Returns the prefix of the columns of repeated items, or null
     */
    default String getPrefix() {
        return null;
    }

    String name();
}
