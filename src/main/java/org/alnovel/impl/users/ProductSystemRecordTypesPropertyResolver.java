/*
 * Feeds BasePropertyResolver the system record type rows of administrator products: getKey narrows
 * each row's record type, getKeyPath reaches it in queries, and initPaths names the enabled, view,
 * create, edit and remove flags.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.Expressions;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.QProductSystemRecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what administrators do with system records of each type
 */
public class ProductSystemRecordTypesPropertyResolver extends BasePropertyResolver<SystemRecordType, ProductSystemRecordType> {

    /**
     * Generated QueryDSL root of the product system record type entity.
     */
    private static final QProductSystemRecordType $ = QProductSystemRecordType.productSystemRecordType;

    @Override
    protected SystemRecordType getKey(final ProductSystemRecordType relationship) {
        // The row exposes a general record type; the cast narrows it to SystemRecordType and
        // throws ClassCastException if a row holds another kind.
        return (SystemRecordType) relationship.getRecordType();
    }

    @Override
    protected Path<SystemRecordType> getKeyPath() {
        // Built by name and typed as SystemRecordType to agree with the cast in getKey; the string
        // must equal the entity property.
        return Expressions.path(SystemRecordType.class, $, "recordType");
    }

    @Override
    protected Collection<ProductSystemRecordType> getRelationships(final Product product) {
        // Only AdminProduct holds system record types; other products give null rather than an
        // empty collection.
        return product instanceof AdminProduct ? ((AdminProduct) product).getSystemRecordTypes() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enabled, $.view, $.create, $.edit, $.remove);
    }
}
