package org.alnovel.model.access;

import java.util.function.Function;

import org.alnovel.utils.MessageKey;

/**
 * The roles a user may have. Products are assigned per role, and each {@link Permission} names the
 * roles whose products may hold it.
 */
public enum Role {

    GLOBAL_ADMIN, NETWORK_ADMIN, ADMIN, BROKER, MEMBER, OPERATOR, ALIAS_OPERATOR, RESTRICTED_OPERATOR;

    /**
     * Returns the key of the label that names the users of each role, by which connected users are filtered
     */
    public static Function<Role, MessageKey> resolverForConnectedUsers() {
        return role -> {
            switch (role) {
                case BROKER:
                    return AccessKeys.Login.ROLE_BROKER;
                case MEMBER:
                    return AccessKeys.Login.ROLE_MEMBER;
                case OPERATOR:
                case ALIAS_OPERATOR:
                case RESTRICTED_OPERATOR:
                    return AccessKeys.Login.ROLE_OPERATOR;
                default:
                    return AccessKeys.Login.ROLE_ADMIN;
            }
        };
    }

    /**
     * Whether users of this role manage other users: administrators and brokers
     */
    public boolean isUserManager() {
        switch (this) {
            case GLOBAL_ADMIN:
            case NETWORK_ADMIN:
            case ADMIN:
            case BROKER:
                return true;
            default:
                return false;
        }
    }

}
