/*
 * Makes one shared custom security element whose grant comes from LoggedUser.hasPermission, asked
 * about the system configuration view and specific configuration content management permissions.
 */
package org.alnovel.client.utils;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.access.Permission;

/**
 * Granted to those who may manage the content of configurations
 */
public class ContentManagementSecurityElement implements CustomSecurityElement {

    public static final ContentManagementSecurityElement INSTANCE = new ContentManagementSecurityElement();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private ContentManagementSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        return LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
    }
}
