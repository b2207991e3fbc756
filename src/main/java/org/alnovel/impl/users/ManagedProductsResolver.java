/*
 * Feeds BasePropertyResolver the product-management rows of administrator products: each row is
 * keyed by the managed product, which getKey reads from the row and getKeyPath addresses in
 * queries, and carries the view, manage and assignToGroups flags that initPaths puts in the given
 * set.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductManagement;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which products administrators view, manage and assign
 */
public class ManagedProductsResolver extends BasePropertyResolver<Product, ProductManagement> {

    /**
     * Generated QueryDSL root shared by getKeyPath and initPaths.
     */
    private static final QProductManagement $ = QProductManagement.productManagement;

    @Override
    protected Product getKey(final ProductManagement relationship) {
        return relationship.getManagedProduct();
    }

    @Override
    protected Path<Product> getKeyPath() {
        return $.managedProduct();
    }

    @Override
    protected Collection<ProductManagement> getRelationships(final Product product) {
        // Only AdminProduct carries managed products; any other product gives null rather than an
        // empty collection.
        return product instanceof AdminProduct ? ((AdminProduct) product).getManagedProducts() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.view, $.manage, $.assignToGroups);
    }
}
