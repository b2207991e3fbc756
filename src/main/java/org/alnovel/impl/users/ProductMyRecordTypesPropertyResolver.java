/*
 * Feeds BasePropertyResolver a product's rows over user record types: getKey narrows each row's
 * record type, getKeyPath reaches it in queries, and initPaths names enabled, view, create, edit
 * and remove.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.Expressions;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what users do with their own records of each type
 */
public class ProductMyRecordTypesPropertyResolver extends BasePropertyResolver<UserRecordType, ProductMyRecordType> {

    private static final QProductMyRecordType $ = QProductMyRecordType.productMyRecordType;

    @Override
    protected UserRecordType getKey(final ProductMyRecordType relationship) {
        // The row exposes a general record type; the cast narrows it to UserRecordType and throws
        // ClassCastException if a row holds another kind.
        return (UserRecordType) relationship.getRecordType();
    }

    @Override
    protected Path<UserRecordType> getKeyPath() {
        // Built by name and typed as UserRecordType to match the cast in getKey; the string must
        // stay equal to the entity property.
        return Expressions.path(UserRecordType.class, $, "recordType");
    }

    @Override
    protected Collection<ProductMyRecordType> getRelationships(final Product product) {
        return product.getMyRecordTypes();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enabled, $.view, $.create, $.edit, $.remove);
    }
}
