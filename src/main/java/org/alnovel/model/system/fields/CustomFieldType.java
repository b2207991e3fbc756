package org.alnovel.model.system.fields;

import java.util.Arrays;
import java.util.List;

/**
 * The type of a custom field's values
 */
public enum CustomFieldType {

    BOOLEAN,
    DATE,
    DECIMAL,
    DYNAMIC_SELECTION,
    FILE,
    IMAGE,
    INTEGER,
    LINKED_ENTITY,
    MULTI_SELECTION,
    RICH_TEXT,
    SINGLE_SELECTION,
    STRING,
    TEXT,
    URL;

    /**
     * Returns the controls that may edit values of this type, the default one first. With a script loading the
     * possible values, the typed types are chosen from a list.
     */
    public List<CustomFieldControl> getPossibleControls(final boolean hasLoadValuesScript) {
        switch (this) {
            case BOOLEAN:
                return Arrays.asList(CustomFieldControl.CHECKBOX);
            case RICH_TEXT:
                return Arrays.asList(CustomFieldControl.RICH_EDITOR);
            case TEXT:
                return Arrays.asList(CustomFieldControl.TEXTAREA);
            case FILE:
            case IMAGE:
                return Arrays.asList(CustomFieldControl.UPLOAD);
            case LINKED_ENTITY:
                return Arrays.asList(CustomFieldControl.ENTITY_SELECTION);
            case SINGLE_SELECTION:
                return Arrays.asList(CustomFieldControl.SINGLE_SELECTION, CustomFieldControl.RADIO);
            case MULTI_SELECTION:
                return Arrays.asList(CustomFieldControl.MULTI_SELECTION, CustomFieldControl.CHECKBOX);
            case DYNAMIC_SELECTION:
                return Arrays.asList(CustomFieldControl.SINGLE_SELECTION, CustomFieldControl.RADIO);
            default:
                return hasLoadValuesScript ? Arrays.asList(CustomFieldControl.SINGLE_SELECTION, CustomFieldControl.RADIO)
                        : Arrays.asList(CustomFieldControl.TEXT);
        }
    }

    /**
     * Returns whether values are files or images
     */
    public boolean isBinary() {
        return this == FILE || this == IMAGE;
    }

    /**
     * Returns whether values are chosen among the field's possible values
     */
    public boolean isEnumerated() {
        return this == SINGLE_SELECTION || this == MULTI_SELECTION;
    }

    /**
     * Returns whether users can be searched by values of this type
     */
    public boolean isSearchable() {
        return !isBinary() && this != RICH_TEXT;
    }

    /**
     * Returns whether values are texts
     */
    public boolean isString() {
        return this == STRING || this == TEXT || this == RICH_TEXT || this == URL;
    }

    /**
     * Returns whether the field size applies to this type
     */
    public boolean isUseSize() {
        return this != BOOLEAN && this != TEXT && this != RICH_TEXT && !isBinary();
    }
}
