/*
 * Extends UserVO with the user's roles as a Set of Role and an operator flag, both reachable by
 * property name through descriptors.
 */
package org.alnovel.model.users.users;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;

/**
 * A view of a user with its roles
 */
public class UserWithRolesVO extends UserVO {

    private static final long serialVersionUID = -20708728L;

    /**
     * A SetProperty because roles are held in a Set, which keeps each role at most once; the
     * getter returns the stored set without copying.
     */
    public static final SetProperty<Role, UserWithRolesVO> ROLES = new SetProperty<>(UserWithRolesVO.class, "roles", Role.class, UserWithRolesVO::getRoles, UserWithRolesVO::setRoles);
    public static final BasicProperty<Boolean, UserWithRolesVO> OPERATOR = new BasicProperty<>(UserWithRolesVO.class, "operator", Boolean.class, UserWithRolesVO::isOperator, UserWithRolesVO::setOperator);

    private Set<Role> roles;
    /**
     * False by Java's default until set.
     */
    private boolean operator;

    public boolean isOperator() {
        return operator;
    }

    public void setOperator(final boolean operator) {
        this.operator = operator;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

}
