package org.alnovel.model.contentmanagement.themes;

/**
 * What a theme is made for
 */
public enum ThemeType {

    WEB,
    MOBILE,
    PAY;
}
