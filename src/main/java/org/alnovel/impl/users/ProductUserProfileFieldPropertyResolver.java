/*
 * Feeds BasePropertyResolver a product's rows over other users' profile fields: getKey reads the
 * profile field, getKeyPath reaches it in queries, and initPaths names twelve flags covering
 * visibility, editing, privacy, lists, filters, keywords and map use.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.Expressions;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserProfileField;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which profile fields of other users users see, edit and search on
 */
public class ProductUserProfileFieldPropertyResolver extends BasePropertyResolver<ProfileField, ProductUserProfileField> {

    /**
     * Generated QueryDSL root, parent of the path built by name.
     */
    private static final QProductUserProfileField $ = QProductUserProfileField.productUserProfileField;

    @Override
    protected ProfileField getKey(final ProductUserProfileField relationship) {
        return relationship.getProfileField();
    }

    @Override
    protected Path<ProfileField> getKeyPath() {
        // Built by property name and typed as ProfileField rather than through a generated
        // accessor; the string must match the entity property, as the compiler cannot check it.
        return Expressions.path(ProfileField.class, $, "profileField");
    }

    @Override
    protected Collection<ProductUserProfileField> getRelationships(final Product product) {
        return product.getUserProfileFields();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Twelve flags: visible, editable and managePrivacy, then list, filter and keyword flags
        // for users, ads and records, then mapFilter and mapResult.
        CollectionHelper.addAll(paths, $.visible, $.editable, $.managePrivacy, $.userList, $.userFilter, $.userKeywords, $.adFilter, $.adKeywords, $.recordFilter, $.recordKeywords, $.mapFilter, $.mapResult);
    }
}
