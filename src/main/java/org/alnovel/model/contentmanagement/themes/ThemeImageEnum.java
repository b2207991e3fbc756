package org.alnovel.model.contentmanagement.themes;

/**
 * An enum whose values are images of the theme, such as the {@link Icon}s
 */
public interface ThemeImageEnum {

    String name();
}
