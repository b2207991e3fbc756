/*
 * Form data for editing an authorization level. It wraps an AuthorizationLevelDTO through
 * EntityData and adds a list of authorization role views, exposed by a ListProperty descriptor.
 */
package org.alnovel.model.banking.authorizationlevels;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;

/**
 * What is needed to edit an authorization level
 */
public class AuthorizationLevelData extends EntityData<AuthorizationLevelDTO> {

    private static final long serialVersionUID = 802090468L;

    public static final ListProperty<AuthorizationRoleVO, AuthorizationLevelData> ROLES = new ListProperty<>(AuthorizationLevelData.class, "roles", AuthorizationRoleVO.class, AuthorizationLevelData::getRoles, AuthorizationLevelData::setRoles);

    /**
     * A List, unlike the Set held in AuthorizationLevelDTO.roles, so it keeps order and allows
     * repeated entries. The setter stores the given list itself.
     */
    private List<AuthorizationRoleVO> roles;

    public List<AuthorizationRoleVO> getRoles() {
        return roles;
    }

    public void setRoles(final List<AuthorizationRoleVO> roles) {
        this.roles = roles;
    }
}
