/*
 * Resolves which of four password actions a user management product grants for each password type:
 * enable, change, unblock and reset. The base class gets the product's relationships from
 * getRelationships and keys each one by its password type through getKey. It also uses getKeyPath
 * and the flag paths collected in initPaths. Products that do not manage users yield no
 * relationships.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUserProductPasswordAction;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserProductPasswordAction;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what managers do with passwords of each type of the users they manage
 */
public class UserPasswordActionsPropertyResolver extends BasePropertyResolver<PasswordType, UserProductPasswordAction> {

    /**
     * Query root shared by getKeyPath and initPaths.
     */
    private static final QUserProductPasswordAction $ = QUserProductPasswordAction.userProductPasswordAction;

    @Override
    protected PasswordType getKey(final UserProductPasswordAction relationship) {
        return relationship.getPasswordType();
    }

    @Override
    protected Path<PasswordType> getKeyPath() {
        return $.passwordType();
    }

    @Override
    protected Collection<UserProductPasswordAction> getRelationships(final Product product) {
        // Any product that is not a UserManagementProduct gives null instead of a collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserPasswordActions() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // These four boolean columns are the properties resolved for each password type.
        CollectionHelper.addAll(paths, $.enable, $.change, $.unblock, $.reset);
    }
}
