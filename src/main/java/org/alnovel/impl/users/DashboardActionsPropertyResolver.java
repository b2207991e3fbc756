/*
 * Supplies the generic base resolver with the parts tied to dashboard actions: each product's
 * dashboard action relationships, the action each relationship carries, the query path of that
 * action, and the two boolean flags the base reads.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductDashboardAction;
import org.alnovel.entities.users.QProductDashboardAction;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which dashboard actions products enable, and which are shown by default
 */
public class DashboardActionsPropertyResolver extends BasePropertyResolver<DashboardAction, ProductDashboardAction> {

    private static final QProductDashboardAction $ = QProductDashboardAction.productDashboardAction;

    @Override
    protected DashboardAction getKey(final ProductDashboardAction relationship) {
        return relationship.getDashboardAction();
    }

    @Override
    protected Path<DashboardAction> getKeyPath() {
        // Query path for the same key that getKey reads from a loaded relationship.
        return $.dashboardAction;
    }

    @Override
    protected Collection<ProductDashboardAction> getRelationships(final Product product) {
        return product.getDashboardActions();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Only these two flags are registered; no other boolean column of the relationship is
        // resolved.
        CollectionHelper.addAll(paths, $.enabled, $.enabledByDefault);
    }
}
