/*
 * Merges the view and manage flags of the authorization role settings of the given products into
 * one set of boolean properties per authorization role. Only admin products contribute. For any
 * other product the relationships come back null, and the base resolver skips that product.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which payments awaiting authorization of each role administrators view and authorize
 */
public class AdminProductAuthorizationRolesResolver extends BasePropertyResolver<AuthorizationRole, AdminProductAuthorizationRole> {

    private static final QAdminProductAuthorizationRole $ = QAdminProductAuthorizationRole.adminProductAuthorizationRole;

    @Override
    protected AuthorizationRole getKey(final AdminProductAuthorizationRole relationship) {
        return relationship.getAuthorizationRole();
    }

    @Override
    protected Path<AuthorizationRole> getKeyPath() {
        // The name of this path becomes the key property name of the resolved holder.
        return $.authorizationRole();
    }

    @Override
    protected Collection<AdminProductAuthorizationRole> getRelationships(final Product product) {
        return product instanceof AdminProduct ? ((AdminProduct) product).getAuthorizationRoles() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Each path name must match a boolean property of the relationship entity, because the
        // base resolver reads its value through that property's getter.
        CollectionHelper.addAll(paths, $.view, $.manage);
    }
}
