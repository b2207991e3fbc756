/*
 * Feeds BasePropertyResolver the operator profile field rows of products that implement
 * IMemberOrBrokerProduct: getKey reads the profile field, getKeyPath reaches it in queries, and
 * initPaths names enabled, visible, editable, editableAtRegistration and operatorList.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.Expressions;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductOperatorProfileField;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which profile fields the operators of members and brokers have
 */
public class ProductOperatorProfileFieldPropertyResolver extends BasePropertyResolver<ProfileField, ProductOperatorProfileField> {

    /**
     * Generated QueryDSL root, parent of the path built by name.
     */
    private static final QProductOperatorProfileField $ = QProductOperatorProfileField.productOperatorProfileField;

    @Override
    protected ProfileField getKey(final ProductOperatorProfileField relationship) {
        return relationship.getProfileField();
    }

    @Override
    protected Path<ProfileField> getKeyPath() {
        // Built by property name and typed as ProfileField instead of via a generated accessor;
        // the string must match the entity property, which the compiler does not check.
        return Expressions.path(ProfileField.class, $, "profileField");
    }

    @Override
    protected Collection<ProductOperatorProfileField> getRelationships(final Product product) {
        // The check is against the shared interface, so any product implementing
        // IMemberOrBrokerProduct qualifies; every other product yields null.
        return product instanceof IMemberOrBrokerProduct ? ((IMemberOrBrokerProduct) product).getOperatorProfileFields() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enabled, $.visible, $.editable, $.editableAtRegistration, $.operatorList);
    }
}
