/*
 * Holds a single allowGuest flag for approving a device confirmation; it defaults to false until
 * set.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.Bean;

public class DeviceConfirmationApprovalData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean allowGuest;

    public boolean isAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(final boolean allowGuest) {
        this.allowGuest = allowGuest;
    }

}
