package org.alnovel.model.users.users;

/**
 * The possible values of user registration
 */
public enum UserRegistration {

    ADMIN,
    BROKER,
    IMPORT,
    MEMBER,
    POPULATOR,
    PUBLIC,
    SMS,
    USER;
}
