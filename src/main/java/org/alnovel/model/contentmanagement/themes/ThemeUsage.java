package org.alnovel.model.contentmanagement.themes;

/**
 * Where a configuration uses a theme
 */
public enum ThemeUsage {

    LOGGED_USERS,
    GUESTS,
    MOBILE,
    PAY;
}
