package org.alnovel.model.system.configurations;

/**
 * Where the main menu is shown
 */
public enum MenuType {
    TOP,
    TOP_AND_LEFT;
}
