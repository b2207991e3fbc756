package org.alnovel.model.contentmanagement.themes;

/**
 * The icons of the toolbar of a theme
 */
public enum ToolbarIcon {
    ;
}
