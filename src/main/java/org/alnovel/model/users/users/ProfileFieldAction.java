package org.alnovel.model.users.users;

/**
 * The possible values of profile field action
 */
public enum ProfileFieldAction {

    EDIT,
    MANAGE_PRIVACY,
    VIEW;
}
