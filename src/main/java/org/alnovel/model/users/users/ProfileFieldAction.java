package org.alnovel.model.users.users;

/**
 * What can be done with a profile field
 */
public enum ProfileFieldAction {

    VIEW,
    EDIT,
    MANAGE_PRIVACY;
}
