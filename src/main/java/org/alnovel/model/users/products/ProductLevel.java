package org.alnovel.model.users.products;

import org.alnovel.model.users.KeyResolver;
import org.alnovel.model.users.UsersKeys;

/**
 * The levels at which products are assigned
 */
public enum ProductLevel {

    INDIVIDUAL,
    GROUP,
    GROUP_SET;

    /**
     * Returns the key of the message that tells products are assigned at a level
     */
    public static KeyResolver<ProductLevel> resolverForAssignedMessage() {
        return level -> {
            switch (level) {
                case INDIVIDUAL:
                    return UsersKeys.Products.ASSIGNED_INDIVIDUAL;
                case GROUP:
                    return UsersKeys.Products.ASSIGNED_GROUP;
                default:
                    return UsersKeys.Products.ASSIGNED_GROUP_SET;
            }
        };
    }

    /**
     * Returns the key of the message that confirms a product is unassigned at a level
     */
    public static KeyResolver<ProductLevel> resolverForUnassignMessage() {
        return level -> {
            switch (level) {
                case INDIVIDUAL:
                    return UsersKeys.Products.UNASSIGN_INDIVIDUAL;
                case GROUP:
                    return UsersKeys.Products.UNASSIGN_GROUP;
                default:
                    return UsersKeys.Products.UNASSIGN_GROUP_SET;
            }
        };
    }
}
