/*
 * Holds one authorization role with two flags for it, view and manage, as an entity DTO. The three
 * static descriptors name each field, give its value class and bind its getter and setter, so code
 * that works from the descriptors reads and writes the same fields as direct calls.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;

/**
 * The data of admin product authorization role that is saved
 */
public class AdminProductAuthorizationRoleDTO extends EntityDTO {

    private static final long serialVersionUID = -1131928356L;

    /**
     * Boolean descriptors wrap primitive fields. Reads box the stored value, and a null written
     * through the descriptor's setter cannot be unboxed, so it throws.
     */
    public static final BasicProperty<AuthorizationRoleVO, AdminProductAuthorizationRoleDTO> AUTHORIZATION_ROLE = new BasicProperty<>(AdminProductAuthorizationRoleDTO.class, "authorizationRole", AuthorizationRoleVO.class, AdminProductAuthorizationRoleDTO::getAuthorizationRole, AdminProductAuthorizationRoleDTO::setAuthorizationRole);
    public static final BasicProperty<Boolean, AdminProductAuthorizationRoleDTO> VIEW = new BasicProperty<>(AdminProductAuthorizationRoleDTO.class, "view", Boolean.class, AdminProductAuthorizationRoleDTO::isView, AdminProductAuthorizationRoleDTO::setView);
    public static final BasicProperty<Boolean, AdminProductAuthorizationRoleDTO> MANAGE = new BasicProperty<>(AdminProductAuthorizationRoleDTO.class, "manage", Boolean.class, AdminProductAuthorizationRoleDTO::isManage, AdminProductAuthorizationRoleDTO::setManage);

    /**
     * Null until set. Both flags start false, and nothing here requires manage to imply view.
     */
    private AuthorizationRoleVO authorizationRole;
    private boolean view;
    private boolean manage;

    public AuthorizationRoleVO getAuthorizationRole() {
        return authorizationRole;
    }

    public void setAuthorizationRole(final AuthorizationRoleVO authorizationRole) {
        this.authorizationRole = authorizationRole;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
