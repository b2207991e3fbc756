package org.alnovel.model.users.users;

/**
 * How a user was registered
 */
public enum UserRegistration {

    PUBLIC,
    ADMIN,
    BROKER,
    MEMBER,
    IMPORT,
    SMS,
    USER,
    POPULATOR;
}
