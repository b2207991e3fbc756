/*
 * Creates the page for each products anchor through a single shared instance. The base class
 * receives the PRODUCTS submodule and the anchor enum class, and doInstantiate maps each anchor to
 * a new page object.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.users.users.ProductAssignmentHistoryPage;
import org.alnovel.client.app.users.users.ProductOwnerProductListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page instantiator for Products module
 */
public class ProductsPageInstantiator extends BasePageInstantiator<ProductsPageAnchor> {

    private static final ProductsPageInstantiator INSTANCE = new ProductsPageInstantiator();

    public static ProductsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The constructor is private, so instance() is the only way to get this instantiator.
     */
    private ProductsPageInstantiator() {
        super(UsersSubmodule.PRODUCTS, ProductsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ProductsPageAnchor pageAnchor) {
        // Some anchors share a page class: DETAILS and EDIT both open ProductDetailsPage, and
        // USERS and GROUPS both open ProductOwnerProductListPage.
        switch (pageAnchor) {
            case LIST:
                return new ProductsSearchPage();
            case DETAILS:
            case EDIT:
                return new ProductDetailsPage();
            case USERS:
            case GROUPS:
                return new ProductOwnerProductListPage();
            case HISTORY:
                return new ProductAssignmentHistoryPage();
            case COMBINED_ADMIN:
                return new ViewCombinedAdminPermissionsPage();
            default:
                // Every current constant has its own case, so null comes back only for an anchor
                // with no case here.
                return null;
        }
    }
}
