/*
 * Feeds BasePropertyResolver the rows of user management products over managed users'
 * advertisement custom fields: getKey reads the field from a row, getKeyPath reaches it in
 * queries, and initPaths names the two flags view and manage.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserAdField;
import org.alnovel.entities.users.QProductUserAdField;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which advertisement fields of managed users managers see and manage
 */
public class ProductUserAdFieldPropertyResolver extends BasePropertyResolver<AdCustomField, ProductUserAdField> {

    /**
     * Generated QueryDSL root of the product user ad field entity.
     */
    private static final QProductUserAdField $ = QProductUserAdField.productUserAdField;

    @Override
    protected AdCustomField getKey(final ProductUserAdField relationship) {
        return relationship.getCustomField();
    }

    @Override
    protected Path<AdCustomField> getKeyPath() {
        return $.customField();
    }

    @Override
    protected Collection<ProductUserAdField> getRelationships(final Product product) {
        // Only UserManagementProduct holds user ad field rows; other products give null rather
        // than an empty collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserAdFields() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.view, $.manage);
    }
}
