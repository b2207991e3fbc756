package org.alnovel.client.access;

import java.util.Collections;
import java.util.Set;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the user logged in the browser client, with its roles and permissions
 */
public class LoggedUser {

    private static UserAuthVO auth;

    /**
     * Forgets the logged user, as after logout
     */
    public static void clear() {
        auth = null;
    }

    /**
     * Returns the authentication data of the logged user, or null
     */
    public static UserAuthVO getAuth() {
        return auth;
    }

    /**
     * Returns the logged user itself, which is an operator when an operator is logged in, or null
     */
    public static BasicUserVO getBasicUser() {
        return auth == null ? null : auth.getUser();
    }

    /**
     * Returns the id of {@link #getBasicUser()}, or null
     */
    public static Long getBasicUserId() {
        final BasicUserVO basicUser = getBasicUser();
        return basicUser == null ? null : basicUser.getId();
    }

    /**
     * Returns the logged user, or the user that owns the logged operator, or null
     */
    public static UserVO getUser() {
        final BasicUserVO basicUser = getBasicUser();
        if (basicUser instanceof OperatorVO) {
            return ((OperatorVO) basicUser).getUser();
        }
        return basicUser instanceof UserVO ? (UserVO) basicUser : null;
    }

    /**
     * Returns the id of {@link #getUser()}, or null
     */
    public static Long getUserId() {
        final UserVO user = getUser();
        return user == null ? null : user.getId();
    }

    /**
     * Returns whether the logged user has any of the given permissions
     */
    public static boolean hasPermission(final Permission... permissions) {
        if (auth == null || permissions == null) {
            return false;
        }
        final Set<Permission> granted = auth.getPermissions();
        if (granted == null) {
            return false;
        }
        for (final Permission permission : permissions) {
            if (permission != null && granted.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdmin() {
        return hasRole(Role.ADMIN);
    }

    public static boolean isBroker() {
        return hasRole(Role.BROKER);
    }

    /**
     * Returns whether the logged user is a broker and not an administrator
     */
    public static boolean isBrokerOnly() {
        return isBroker() && !isAdmin();
    }

    public static boolean isGlobalAdmin() {
        return hasRole(Role.GLOBAL_ADMIN);
    }

    public static boolean isLoggedIn() {
        return auth != null;
    }

    /**
     * Returns whether the logged user is a member, which an operator is too
     */
    public static boolean isMember() {
        return hasRole(Role.MEMBER) || isOperator();
    }

    public static boolean isOperator() {
        return hasRole(Role.OPERATOR) || getBasicUser() instanceof OperatorVO;
    }

    /**
     * Returns whether the logged user is an operator restricted to its own data
     */
    public static boolean isRestrictedOperator() {
        final BasicUserVO basicUser = getBasicUser();
        return basicUser instanceof OperatorVO && ((OperatorVO) basicUser).isRestricted();
    }

    /**
     * Returns whether the logged user manages other users, as administrators and brokers do
     */
    public static boolean isUserManagement() {
        return isAdmin() || isBroker();
    }

    public static void setUser(final UserAuthVO user) {
        auth = user;
    }

    private static boolean hasRole(final Role role) {
        final Set<Role> roles = auth == null ? null : auth.getRoles();
        return (roles == null ? Collections.<Role> emptySet() : roles).contains(role);
    }
}
