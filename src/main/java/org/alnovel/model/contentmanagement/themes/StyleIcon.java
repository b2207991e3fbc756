package org.alnovel.model.contentmanagement.themes;

/**
 * The icons that the style of a theme defines
 */
public enum StyleIcon implements ThemeImageEnum {
    ;
}
