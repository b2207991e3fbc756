/*
 * Activatable principal type for access clients, adding an IP whitelist flag and a member
 * permission to the per-user maximum and plural name inherited from ActivatablePrincipalTypeDTO.
 * Each added field has a BasicProperty constant naming it with its type and accessors.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;

public class AccessClientPrincipalTypeDTO extends ActivatablePrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as the boxed Boolean while the field and accessors use the primitive boolean, so
     * values pass through autoboxing.
     */
    public static final BasicProperty<Boolean, AccessClientPrincipalTypeDTO> ALLOW_IP_WHITELIST = new BasicProperty<>(AccessClientPrincipalTypeDTO.class, "allowIpWhitelist", Boolean.class, AccessClientPrincipalTypeDTO::isAllowIpWhitelist, AccessClientPrincipalTypeDTO::setAllowIpWhitelist);
    public static final BasicProperty<MemberAccessClientPermission, AccessClientPrincipalTypeDTO> PERMISSION = new BasicProperty<>(AccessClientPrincipalTypeDTO.class, "permission", MemberAccessClientPermission.class, AccessClientPrincipalTypeDTO::getPermission, AccessClientPrincipalTypeDTO::setPermission);

    private boolean allowIpWhitelist;
    /**
     * Starts null until set; MemberAccessClientPermission declares ALL as its only constant.
     */
    private MemberAccessClientPermission permission;

    public boolean isAllowIpWhitelist() {
        return allowIpWhitelist;
    }

    public void setAllowIpWhitelist(final boolean allowIpWhitelist) {
        this.allowIpWhitelist = allowIpWhitelist;
    }

    public MemberAccessClientPermission getPermission() {
        return permission;
    }

    public void setPermission(final MemberAccessClientPermission permission) {
        this.permission = permission;
    }

}
