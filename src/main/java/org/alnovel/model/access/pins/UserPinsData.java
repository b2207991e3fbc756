/*
 * Three independent boolean flags about a user's pins: whether they can be viewed, whether they
 * can be managed, and whether pins are enabled. All default to false, and no setter changes
 * another flag.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.Bean;

public class UserPinsData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean canManage;
    private boolean canView;
    private boolean enabled;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(final boolean canView) {
        this.canView = canView;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

}
