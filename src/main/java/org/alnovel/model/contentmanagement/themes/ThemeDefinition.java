package org.alnovel.model.contentmanagement.themes;

/**
 * The definitions a theme sets, each a CSS value such as a color
 */
public enum ThemeDefinition {

    TEXT,
    LINK,
    BODY_BACKGROUND,
    BOX_BACKGROUND,
    BOX_BORDER,
    FIELD_BACKGROUND,
    FIELD_BORDER,
    BUTTON_BACKGROUND,
    BUTTON_FOCUS_BACKGROUND;
}
