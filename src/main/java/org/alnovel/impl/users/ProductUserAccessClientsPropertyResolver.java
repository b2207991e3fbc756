/*
 * Feeds BasePropertyResolver the rows of user management products over the access clients of
 * managed users: getKey reads the access client principal type, getKeyPath reaches it in queries,
 * and initPaths names the six flags view, manage, activate, block, unblock and unassign.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserAccessClient;
import org.alnovel.entities.users.QProductUserAccessClient;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what managers do with access clients of each type of the users they manage
 */
public class ProductUserAccessClientsPropertyResolver extends BasePropertyResolver<AccessClientPrincipalType, ProductUserAccessClient> {

    /**
     * Generated QueryDSL root of the product user access client entity.
     */
    private static final QProductUserAccessClient $ = QProductUserAccessClient.productUserAccessClient;

    @Override
    protected AccessClientPrincipalType getKey(final ProductUserAccessClient relationship) {
        return relationship.getAccessClientType();
    }

    @Override
    protected Path<AccessClientPrincipalType> getKeyPath() {
        return $.accessClientType();
    }

    @Override
    protected Collection<ProductUserAccessClient> getRelationships(final Product product) {
        // Only UserManagementProduct carries these rows; any other product returns null, not an
        // empty collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserAccessClients() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.view, $.manage, $.activate, $.block, $.unblock, $.unassign);
    }
}
