/*
 * Supplies the hooks that BasePropertyResolver uses to read, for each token principal type, which
 * of nine token actions a user management product allows on the tokens of the users it manages.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what managers do with tokens of each type of the users they manage
 */
public class ProductUserTokenTypePropertyResolver extends BasePropertyResolver<TokenPrincipalType, ProductUserTokenType> {

    private static final QProductUserTokenType $ = QProductUserTokenType.productUserTokenType;

    @Override
    protected TokenPrincipalType getKey(final ProductUserTokenType relationship) {
        return relationship.getTokenType();
    }

    @Override
    protected Path<TokenPrincipalType> getKeyPath() {
        return $.tokenType();
    }

    @Override
    protected Collection<ProductUserTokenType> getRelationships(final Product product) {
        // Only user management products carry token type relationships. Any other product gives
        // null rather than an empty collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserTokenTypes() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // These nine flags are the properties that each token type key gets.
        CollectionHelper.addAll(paths, $.view, $.create, $.activate, $.block, $.unblock, $.cancel, $.personalize, $.initialize, $.changeDates);
    }
}
