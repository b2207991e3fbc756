/*
 * Feeds BasePropertyResolver a product's password-action rows, one per password type: getKey and
 * getKeyPath reach that type in memory and in queries, and initPaths names the flags enable,
 * change, unblock, reset and atRegistration.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.MyProductPasswordAction;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QMyProductPasswordAction;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what users do with their own passwords of each type
 */
public class MyPasswordActionsPropertyResolver extends BasePropertyResolver<PasswordType, MyProductPasswordAction> {

    /**
     * Generated QueryDSL root of the password-action entity.
     */
    private static final QMyProductPasswordAction $ = QMyProductPasswordAction.myProductPasswordAction;

    @Override
    protected PasswordType getKey(final MyProductPasswordAction relationship) {
        return relationship.getPasswordType();
    }

    @Override
    protected Path<PasswordType> getKeyPath() {
        return $.passwordType();
    }

    @Override
    protected Collection<MyProductPasswordAction> getRelationships(final Product product) {
        // Taken from the base Product type, so no product kind is filtered out and no null is
        // substituted here.
        return product.getPasswordActions();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enable, $.change, $.unblock, $.reset, $.atRegistration);
    }
}
