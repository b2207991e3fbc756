package org.alnovel.model.utils;

/**
 * The sections of the actions shown on a user's profile
 */
public enum ProfileManagementSection {

    INFORMATION, ACCOUNTS, ADVERTISEMENTS, USER_MANAGEMENT;
}
