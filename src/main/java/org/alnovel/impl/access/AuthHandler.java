package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.users.UserRelationship;

/**
 * Provides operations related to check authorizations
 */
public interface AuthHandler {

    /**
     * Returns the {@link UserRelationship} of the first user with the second user. The relationship given is the most appropriate,
     * from more permissive to less permissive. This way, a user which both is a member of a group and of a broker group, is
     * considered a member.
     *
     * @return The relationship or null if it can't be determined
     */
    UserRelationship getRelationship(BasicUser user, BasicUser other);

    /**
     * Returns the required values for a permission, or null if values are not required
     */
    Collection<?> getRequiredValues(Permission permission);

    /**
     * Returns true if both users are admins, and the first user is admin of the same or managed group of second admin. That is, if
     * both are admins and the first have the same or greater access than the second.
     */
    boolean isAdminOf(User possibleAdmin, BasicUser admin);

    /**
     * Returns true if the first user is broker of the second user, considering any group broker relationships
     */
    boolean isBrokerOf(BasicUser possibleBroker, BasicUser user);

    /**
     * Returns true if the given user is the manager of the other (considering any broker, owner or administrative relationship)
     */
    boolean manages(final BasicUser possibleAdmin, final BasicUser admin);

    /**
     * Returns a check used to validate a user permission is granted for the given user. To actually check, call one of the check
     * methods (<code>ensure</code>, <code>verify</code> or <code>check</code>)
     *
     * @see UserPermissionCheck
     */
    UserPermissionCheck permission(BasicUser user);

    /**
     * Returns a check used to validate that a permission is granted. To actually check, call one of the check methods
     * (<code>ensure</code>, <code>verify</code> or <code>check</code>)
     *
     * @see PermissionCheck
     */
    PermissionCheck permission(Permission permission);

    /**
     * Returns a check used to validate a user permission for the given user, without taking any permission values into account. To
     * actually check, call one of the check methods (<code>ensure</code>, <code>verify</code> or <code>check</code>)
     *
     * @see UserPermissionCheck
     */
    UserPermissionCheck permissionOptionalValue(BasicUser user);

    /**
     * Returns a check used to validate that a permission is granted, without taking any permission values into account. To
     * actually check, call one of the check methods (<code>ensure</code>, <code>verify</code> or <code>check</code>)
     *
     * @see PermissionCheck
     */
    PermissionCheck permissionOptionalValue(Permission permission);

    /**
     * Returns {@link #getRelationship(BasicUser, BasicUser)} != {@link UserRelationship#NONE}
     */
    boolean relatesTo(BasicUser user, BasicUser other);

    /**
     * Returns true if the given permission requires values
     */
    boolean requiresValues(Permission permission);
}
