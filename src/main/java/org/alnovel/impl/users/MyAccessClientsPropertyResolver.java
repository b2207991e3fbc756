/*
 * Feeds BasePropertyResolver each product's rows for its own access clients, keyed by access
 * client principal type through getKey and, in queries, getKeyPath; each row holds the seven flags
 * initPaths lists: enable, view, manage, activate, block, unblock and unassign.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyAccessClient;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what users do with their own access clients of each type
 */
public class MyAccessClientsPropertyResolver extends BasePropertyResolver<AccessClientPrincipalType, ProductMyAccessClient> {

    /**
     * Generated QueryDSL root of the relationship entity.
     */
    private static final QProductMyAccessClient $ = QProductMyAccessClient.productMyAccessClient;

    @Override
    protected AccessClientPrincipalType getKey(final ProductMyAccessClient relationship) {
        return relationship.getAccessClientType();
    }

    @Override
    protected Path<AccessClientPrincipalType> getKeyPath() {
        return $.accessClientType();
    }

    @Override
    protected Collection<ProductMyAccessClient> getRelationships(final Product product) {
        // Read from the base Product type, so every product kind is asked, with no subtype check
        // and no null fallback here.
        return product.getMyAccessClients();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enable, $.view, $.manage, $.activate, $.block, $.unblock, $.unassign);
    }
}
