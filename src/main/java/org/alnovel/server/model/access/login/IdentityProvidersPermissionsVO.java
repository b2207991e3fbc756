/*
 * Holds a single enabled flag, false by default, read and written through plain accessors.
 */
package org.alnovel.server.model.access.login;

/**
 * Permission to link identity providers
 */
public class IdentityProvidersPermissionsVO {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
