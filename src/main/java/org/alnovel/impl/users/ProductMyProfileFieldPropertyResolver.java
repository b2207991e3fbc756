/*
 * Feeds BasePropertyResolver a product's rows over its users' own profile fields: getKey reads the
 * profile field, getKeyPath reaches it in queries, and initPaths names enabled, visible, editable,
 * editableAtRegistration and managePrivacy.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.Expressions;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyProfileField;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which of their own profile fields users see and edit
 */
public class ProductMyProfileFieldPropertyResolver extends BasePropertyResolver<ProfileField, ProductMyProfileField> {

    /**
     * Generated QueryDSL root, used as parent of the path built by name.
     */
    private static final QProductMyProfileField $ = QProductMyProfileField.productMyProfileField;

    @Override
    protected ProfileField getKey(final ProductMyProfileField relationship) {
        return relationship.getProfileField();
    }

    @Override
    protected Path<ProfileField> getKeyPath() {
        // Built by property name with Expressions.path and typed as ProfileField rather than
        // through a generated accessor; the string must match the entity property, as the compiler
        // cannot check it.
        return Expressions.path(ProfileField.class, $, "profileField");
    }

    @Override
    protected Collection<ProductMyProfileField> getRelationships(final Product product) {
        return product.getMyProfileFields();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enabled, $.visible, $.editable, $.editableAtRegistration, $.managePrivacy);
    }
}
