/*
 * Shows the products of one group on a page with no editable form, as resolveCurrentForm returns
 * null. The group id comes from the page parameters and is sent to ProductsGroupRpcService. The
 * page content is built only when the response arrives. It is made of a results panel of the
 * group-level assigned products, followed by an ActiveProductsView over the full response.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.app.users.users.ProductOwnerProductListPage;
import org.alnovel.client.app.users.users.ProductOwnerProductResults;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.rpc.users.ProductsGroupRpcService;
import org.alnovel.utils.Submodule;

public class ViewCombinedAdminPermissionsPage extends Page {

    private ProductsGroupRpcService productsGroupService = ProductsGroupRpcService
            .get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS,
                UsersSubmodule.USERS, UsersSubmodule.PRODUCTS,
                MessagingSubmodule.NOTIFICATION_SETTINGS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // Read with getRequiredLong, unlike optional parameters. The two null arguments in the
        // next call are passed to the service unchanged.
        Long groupId = parameters.getRequiredLong("groupId");
        // Nothing is added to the page before this callback runs, so the page stays empty until
        // the service answers.
        productsGroupService.getActiveProducts(new BasicGroupVO(groupId),
                null, null, result -> initialize(result));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Products.HEADING_COMBINED_ADMIN));
    }

    private void initialize(ActiveProductsData data) {
        // Show the group products
        ProductLevelData assigned = data.getProducts().getAssigned();
        // Only the GROUP-level slice of the assigned products feeds the first panel, which shows
        // the empty-group message when that slice has nothing to list.
        ProductLevelData groupData = ProductOwnerProductListPage.getProductLevelData(assigned,
                ProductLevel.GROUP);
        ProductOwnerProductResults groupProductResults = new ProductOwnerProductResults(
                groupData, UsersKeys.Products.ASSIGNED_TO_GROUP,
                UsersKeys.Products.NO_PRODUCTS_FOR_GROUP);
        add(groupProductResults);
        ActiveProductsView view = new ActiveProductsView(data);
        // Initialize with the current data
        view.update(data);
        // Added after the group panel, so the active products view appears below it.
        add(view);
    }
}
