package org.alnovel.model.utils;

/**
 * The main menus of administrators
 */
public enum AdminMainMenu implements MainMenu {

    SYSTEM_BANKING, USER_MANAGEMENT, CONTENT_MANAGEMENT, SYSTEM_MANAGEMENT, REPORTS;
}
