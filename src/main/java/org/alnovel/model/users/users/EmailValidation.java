package org.alnovel.model.users.users;

/**
 * The possible values of email validation
 */
public enum EmailValidation {

    IMPORTED_USERS,
    OPERATOR_REGISTRATION_BY_MEMBER,
    REGISTRATION_BY_ADMIN,
    REGISTRATION_BY_BROKER;
}
