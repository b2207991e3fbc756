/*
 * Feeds BasePropertyResolver the token-type rows of member products: getKey reads the token
 * principal type of a row, getKeyPath addresses it in queries, and initPaths names the seven flags
 * enable, view, activate, block, unblock, cancel and personalize.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyTokenType;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what members do with their own tokens of each type
 */
public class ProductMyTokenTypePropertyResolver extends BasePropertyResolver<TokenPrincipalType, ProductMyTokenType> {

    /**
     * Generated QueryDSL root of the product token type entity.
     */
    private static final QProductMyTokenType $ = QProductMyTokenType.productMyTokenType;

    @Override
    protected TokenPrincipalType getKey(final ProductMyTokenType relationship) {
        return relationship.getTokenType();
    }

    @Override
    protected Path<TokenPrincipalType> getKeyPath() {
        return $.tokenType();
    }

    @Override
    protected Collection<ProductMyTokenType> getRelationships(final Product product) {
        // Only MemberProduct carries token type rows; any other product returns null, not an empty
        // collection.
        return product instanceof MemberProduct ? ((MemberProduct) product).getMyTokenTypes() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enable, $.view, $.activate, $.block, $.unblock, $.cancel, $.personalize);
    }
}
