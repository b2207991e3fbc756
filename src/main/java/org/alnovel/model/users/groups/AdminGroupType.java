package org.alnovel.model.users.groups;

/**
 * The possible values of admin group type
 */
public enum AdminGroupType {

    GLOBAL,
    NETWORK;
}
