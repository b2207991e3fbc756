/*
 * Feeds BasePropertyResolver the rows of user management products over managed users' contact
 * custom fields: getKey reads the field from a row, getKeyPath addresses it in queries, and
 * initPaths names the visible and editable flags.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserContactField;
import org.alnovel.entities.users.QProductUserContactField;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which contact fields of managed users managers see and edit
 */
public class ProductUserContactFieldPropertyResolver extends BasePropertyResolver<ContactCustomField, ProductUserContactField> {

    /**
     * Generated QueryDSL root of the product user contact field entity, parent of each path here.
     */
    private static final QProductUserContactField $ = QProductUserContactField.productUserContactField;

    @Override
    protected ContactCustomField getKey(final ProductUserContactField relationship) {
        return relationship.getCustomField();
    }

    @Override
    protected Path<ContactCustomField> getKeyPath() {
        return $.customField();
    }

    @Override
    protected Collection<ProductUserContactField> getRelationships(final Product product) {
        // Only UserManagementProduct holds user contact field rows; any other product yields null,
        // not an empty collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserContactFields() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.visible, $.editable);
    }
}
