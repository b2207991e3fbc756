/*
 * Lists product assignment log entries for either a user or a group, depending on the page
 * parameters. The logs are fetched once, when the components are initialized, and rendered into a
 * ProductAssignmentLogResults. onSearch does nothing, so the list is never reloaded through
 * search.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.app.users.products.ProductAssignmentLogResults;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.ProductsGroupRpcService;
import org.alnovel.rpc.users.ProductsUserRpcService;
import org.alnovel.utils.Submodule;

public class ProductAssignmentHistoryPage extends ListPage<ProductAssignmentLogVO> {

    private ProductsUserRpcService productsUserService = ProductsUserRpcService.get();

    private ProductsGroupRpcService productsGroupService = ProductsGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.PRODUCTS;
    }

    @Override
    protected void initializeComponents() {
        // userId takes precedence. When both parameters are present, only the user's logs are
        // loaded. groupId is read only when userId is absent, and then through getRequiredLong.
        final Long userId = parameters.getLong("userId");
        if (userId == null) {
            final Long groupId = parameters.getRequiredLong("groupId");
            productsGroupService.getLogs(new BasicGroupVO(groupId), logs -> initialize(logs));
        } else {
            productsUserService.getLogs(new UserLocatorVO(userId), logs -> initialize(logs));
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Products.HEADING_HISTORY));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<ProductAssignmentLogVO>> callback) {
        // Nothing to do
    }

    /**
     * Receives the full log list from either service. The list is rendered into the results widget
     * before that widget is handed to initResults.
     */
    private void initialize(final List<ProductAssignmentLogVO> logs) {
        ProductAssignmentLogResults results = new ProductAssignmentLogResults();
        results.render(logs);
        initResults(results);
    }

}
