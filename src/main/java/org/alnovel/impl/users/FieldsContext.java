package org.alnovel.impl.users;

/**
 * The situation in which profile fields are shown, which tells what can be done with each field
 */
public enum FieldsContext {

    /**
     * A user being registered by an administrator, broker or member
     */
    INTERNAL_REGISTRATION,

    /**
     * The profile of the logged user
     */
    MY_PROFILE,

    /**
     * A user registering itself
     */
    PUBLIC_REGISTRATION,

    /**
     * The profile of another user
     */
    USER_PROFILE;
}
