/*
 * Custom security check that is granted only when the logged user's initialization data reports
 * trusted devices; DevicesPageAnchor uses its shared instance.
 */
package org.alnovel.client.app.access.devices;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;

public class HasMyTrustedDevicesSecurityElement implements CustomSecurityElement {

    public static HasMyTrustedDevicesSecurityElement INSTANCE = new HasMyTrustedDevicesSecurityElement();

    private HasMyTrustedDevicesSecurityElement() {}

    @Override
    public boolean isGranted() {
        UserInitializationData data = Alnovel.getUserInitializationData(false);
        // Missing initialization data counts as not granted.
        if (data != null && data.isHasTrustedDevices()) {
            return true;
        }
        return false;
    }
}
