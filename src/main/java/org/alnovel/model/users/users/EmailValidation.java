package org.alnovel.model.users.users;

/**
 * The situations in which an e-mail address must be validated
 */
public enum EmailValidation {

    PUBLIC_REGISTRATION,
    REGISTRATION_BY_ADMIN,
    REGISTRATION_BY_BROKER,
    REGISTRATION_BY_MEMBER,
    OPERATOR_REGISTRATION_BY_MEMBER,
    IMPORTED_USERS,
    NEW_EMAIL;

    /**
     * Returns whether the given text is a well-formed e-mail address
     */
    public static boolean isValid(final String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }
}
