/*
 * Feeds BasePropertyResolver the rows of member products that tie them to advertisement custom
 * fields: getKey reads the field from a row, getKeyPath reaches it in queries, and initPaths names
 * the enable, view and manage flags.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyAdField;
import org.alnovel.entities.users.QProductMyAdField;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which advertisement fields members use in their own advertisements
 */
public class ProductMyAdFieldPropertyResolver extends BasePropertyResolver<AdCustomField, ProductMyAdField> {

    /**
     * Generated QueryDSL root of the product ad field entity.
     */
    private static final QProductMyAdField $ = QProductMyAdField.productMyAdField;

    @Override
    protected AdCustomField getKey(final ProductMyAdField relationship) {
        return relationship.getCustomField();
    }

    @Override
    protected Path<AdCustomField> getKeyPath() {
        return $.customField();
    }

    @Override
    protected Collection<ProductMyAdField> getRelationships(final Product product) {
        // Only MemberProduct has these ad field rows; any other product yields null rather than an
        // empty collection.
        return product instanceof MemberProduct ? ((MemberProduct) product).getMyAdFields() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enable, $.view, $.manage);
    }
}
