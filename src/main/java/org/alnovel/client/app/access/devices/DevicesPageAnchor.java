/*
 * Declares the single page anchor of the devices submodule, with the security elements that guard
 * it, and places it under the users profile menu entry.
 */
package org.alnovel.client.app.access.devices;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * {@link PageAnchor} for devices
 */
public enum DevicesPageAnchor implements PageAnchor<AccessSubmodule> {
    /**
     * Security pairs a custom check, whether the logged user has trusted devices, with two
     * permissions.
     */
    LIST(HasMyTrustedDevicesSecurityElement.INSTANCE, Permission.MY_OPERATORS_MANAGE_OPERATORS, Permission.USER_TRUSTED_DEVICES_VIEW);

    private SecurityElement[] security;

    private DevicesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case LIST:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
        }
        // Reached only for a constant that has no case in the switch.
        throw new IllegalStateException();
    }

    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.DEVICES;
    }
}
