package org.alnovel.model.access;

/**
 * The roles a user may have. Products are assigned per role, and each {@link Permission} names the
 * roles whose products may hold it.
 */
public enum Role {

    GLOBAL_ADMIN, NETWORK_ADMIN, ADMIN, BROKER, MEMBER, OPERATOR, ALIAS_OPERATOR, RESTRICTED_OPERATOR;

}
