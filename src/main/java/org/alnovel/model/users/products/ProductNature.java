/*
 * Lists three product kinds, each bound at construction to one Role and one MessageKey; getRole
 * and getMessageKey read them back, and fromRole maps the other way.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of product
 */
public enum ProductNature implements HasMessageKey {

    ADMIN(Role.ADMIN, UsersKeys.Products.NATURE_ADMIN),
    BROKER(Role.BROKER, UsersKeys.Products.NATURE_BROKER),
    MEMBER(Role.MEMBER, UsersKeys.Products.NATURE_MEMBER);

    /**
     * Returns the nature of the products of users with the given role
     */
    public static ProductNature fromRole(final Role role) {
        // Linear scan in declaration order with identity comparison: fromRole(Role.BROKER) returns
        // BROKER, while a role that no constant carries returns null, so callers must handle that
        // result.
        for (final ProductNature nature : values()) {
            if (nature.role == role) {
                return nature;
            }
        }
        return null;
    }

    private final Role role;
    private final MessageKey messageKey;

    private ProductNature(final Role role, final MessageKey messageKey) {
        this.role = role;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    public Role getRole() {
        return role;
    }
}
