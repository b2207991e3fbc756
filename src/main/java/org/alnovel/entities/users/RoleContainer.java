package org.alnovel.entities.users;

/**
 * Whatever tells which roles a user plays, such as the user itself or the data of its session
 */
public interface RoleContainer {

    boolean isAdmin();

    boolean isAliasOperator();

    boolean isBroker();

    boolean isGlobalAdmin();

    boolean isMember();

    boolean isNetworkAdmin();

    boolean isOperator();

    boolean isRestrictedOperator();
}
