/*
 * Supplies the hooks that BasePropertyResolver uses to read, for each user record type, the view,
 * create, edit and remove flags that a user management product grants over the records of the
 * users it manages. The keys are the record types of the product's user record type relationships.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.Expressions;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.QProductUserRecordType;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what managers do with records of each type of the users they manage
 */
public class ProductUserRecordTypesPropertyResolver extends BasePropertyResolver<UserRecordType, ProductUserRecordType> {

    private static final QProductUserRecordType $ = QProductUserRecordType.productUserRecordType;

    @Override
    protected UserRecordType getKey(final ProductUserRecordType relationship) {
        // The cast throws a ClassCastException if a relationship holds a record type that is not a
        // UserRecordType.
        return (UserRecordType) relationship.getRecordType();
    }

    @Override
    protected Path<UserRecordType> getKeyPath() {
        // The path is built by property name and typed as UserRecordType, so query results on it
        // are read as user record types.
        return Expressions.path(UserRecordType.class, $, "recordType");
    }

    @Override
    protected Collection<ProductUserRecordType> getRelationships(final Product product) {
        // Products that do not manage users give null rather than an empty collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserRecordTypes() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.view, $.create, $.edit, $.remove);
    }
}
