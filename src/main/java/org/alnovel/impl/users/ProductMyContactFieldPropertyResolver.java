/*
 * Feeds BasePropertyResolver a product's rows over contact custom fields: getKey takes the field
 * from a row, getKeyPath points queries at the same field, and initPaths names the enabled,
 * visible and editable flags.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyContactField;
import org.alnovel.entities.users.QProductMyContactField;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which fields of their contacts users see and edit
 */
public class ProductMyContactFieldPropertyResolver extends BasePropertyResolver<ContactCustomField, ProductMyContactField> {

    /**
     * Generated QueryDSL root of the product contact field entity.
     */
    private static final QProductMyContactField $ = QProductMyContactField.productMyContactField;

    @Override
    protected ContactCustomField getKey(final ProductMyContactField relationship) {
        return relationship.getCustomField();
    }

    @Override
    protected Path<ContactCustomField> getKeyPath() {
        return $.customField();
    }

    @Override
    protected Collection<ProductMyContactField> getRelationships(final Product product) {
        // Read from the base Product type, so it applies to every product kind, without a subtype
        // check or null fallback here.
        return product.getMyContactFields();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enabled, $.visible, $.editable);
    }
}
