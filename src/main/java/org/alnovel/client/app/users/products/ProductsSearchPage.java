/*
 * Lists products in a search page. The search data is fetched first, and only in its callback are
 * the filters and the result table built. Each row shows name and nature and opens the product's
 * DETAILS page by id. A remove action is set up only for users holding USER_CONFIGURATION_MANAGE.
 * Searches go through the product RPC service, with their callback wrapped by asPageCallback.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.users.ProductRpcService;
import org.alnovel.utils.Submodule;

/**
 * Searches the products. Selecting one opens its details; those who manage the users
 * configuration may also remove products.
 */
public class ProductsSearchPage extends SearchPage<ProductQuery, ProductVO> {

    /**
     * One service handle serves the search data, the searches and, when allowed, the removals.
     */
    private ProductRpcService productService = ProductRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.PRODUCTS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // Filters and table are made inside the callback because ProductSearchFilters needs the
        // returned search data; until it answers, the page has neither.
        productService.getSearchData(data -> {
            initFilters(new ProductSearchFilters(data));
            final DataTableWithRemove<ProductVO> products = new DataTableWithRemove<>();
            products.setRecordSelectedListener(new NavigateOnRecordSelected<ProductVO>() {
                @Override
                protected String resolveHistoryToken(final ProductVO record) {
                    return Pages.token(ProductsPageAnchor.DETAILS, "id", record.getId());
                }
            });
            products.addColumn(new PropertyColumn<ProductVO>(GeneralKeys.Ui.NAME, ProductVO.NAME));
            products.addColumn(new PropertyColumn<ProductVO>(UsersKeys.Products.NATURE, ProductVO.NATURE));
            // The permission is checked once, while the table is built. afterRemoveCallback is the
            // inherited handler passed along for after a removal.
            if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
                products.initializeRemove(productService, afterRemoveCallback);
            }
            initResults(products);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PRODUCTS));
    }

    @Override
    protected void onSearch(final ProductQuery query, final RpcCallback<Iterable<ProductVO>> callback) {
        productService.search(query, asPageCallback(callback));
    }
}
