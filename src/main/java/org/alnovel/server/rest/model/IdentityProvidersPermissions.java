/*
 * Wraps a single nullable Boolean flag, where null means the value was not set, which is distinct
 * from false.
 */
package org.alnovel.server.rest.model;

/**
 * Permission to link identity providers
 */
public class IdentityProvidersPermissions implements RestModel {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }
}
