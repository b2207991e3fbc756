package org.alnovel.model.system.fields;

/**
 * The widget used to enter a custom field value
 */
public enum CustomFieldControl {

    CHECKBOX(false),
    ENTITY_SELECTION(true),
    MULTI_SELECTION(true),
    RADIO(false),
    RICH_EDITOR(false),
    SINGLE_SELECTION(true),
    TEXT(true),
    TEXTAREA(false),
    UPLOAD(false);

    private final boolean useSize;

    private CustomFieldControl(final boolean useSize) {
        this.useSize = useSize;
    }

    /**
     * Returns whether the field size applies to this control
     */
    public boolean isUseSize() {
        return useSize;
    }
}
