package org.alnovel.model.utils;

/**
 * A main menu of the application, under which pages and custom items are placed: of administrators or of users
 */
public interface MainMenu {

    String name();
}
