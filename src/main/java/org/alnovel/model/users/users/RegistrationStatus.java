package org.alnovel.model.users.users;

import org.alnovel.model.users.KeyResolver;
import org.alnovel.model.users.UsersKeys;

/**
 * The status of a user or operator right after registration
 */
public enum RegistrationStatus {

    ACTIVE,
    INACTIVE,
    EMAIL_VALIDATION;

    /**
     * Returns the key of the message shown after registering an operator with each status
     */
    public static KeyResolver<RegistrationStatus> resolverForOperator() {
        return status -> {
            switch (status) {
                case ACTIVE:
                    return UsersKeys.Operators.REGISTRATION_ACTIVE;
                case INACTIVE:
                    return UsersKeys.Operators.REGISTRATION_INACTIVE;
                default:
                    return UsersKeys.Operators.REGISTRATION_EMAIL_VALIDATION;
            }
        };
    }
}
