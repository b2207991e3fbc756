/*
 * Grants access only when the InNetwork element is granted and LoggedUser.hasPermission accepts
 * the two configuration permissions.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.model.access.Permission;

/**
 * Granted to those who may manage the SMS texts of a network's configurations
 */
public class SmsTextsSecurityElement implements CustomSecurityElement {

    /**
     * Only instance; the private constructor stops others from being made.
     */
    public static final SmsTextsSecurityElement INSTANCE = new SmsTextsSecurityElement();

    private SmsTextsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        // The && stops early: if InNetwork is not granted, the permissions are never checked.
        return InNetwork.INSTANCE.isGranted()
                && LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
    }
}
