package org.alnovel.model.system.configurations;

/**
 * The initial privacy of a user's data (address, e-mail, phones)
 */
public enum UserDataPrivacyConfiguration {
    HIDDEN_FOR_OTHER_USERS,
    VISIBLE_TO_OTHER_USERS;
}
