package org.alnovel.model.utils;

/**
 * The main menus of users
 */
public enum UserMainMenu implements MainMenu {

    BANKING, COMMUNITY, MARKETPLACE, PERSONAL;
}
