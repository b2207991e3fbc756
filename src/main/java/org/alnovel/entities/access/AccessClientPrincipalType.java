/*
 * Configures one kind of access client. It is stored in the principal type hierarchy under the
 * ACCESS_CLIENT discriminator, and it adds whether clients may have an IP whitelist and which
 * permission members have over their clients.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A principal type whose principals are access clients, which authenticate other applications on behalf of users.
 */
@Entity
@DiscriminatorValue("ACCESS_CLIENT")
@SuppressWarnings("serial")
@Getter
@Setter
public class AccessClientPrincipalType extends ActivatablePrincipalType {

    /**
     * Primitive, so an unset value reads as false and whitelists are then not allowed.
     */
    @Basic
    @Column(name = "allow_ip_whitelist")
    private boolean allowIpWhitelist;

    @Enumerated(EnumType.STRING)
    @Column(name = "permission")
    private MemberAccessClientPermission permission;

    /**
     * A fixed value, so code can branch on the nature instead of on the subclass.
     */
    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.ACCESS_CLIENT;
    }

}
