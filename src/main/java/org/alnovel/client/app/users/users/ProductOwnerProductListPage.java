package org.alnovel.client.app.users.users;

import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.products.ProductsTab;
import org.alnovel.client.app.users.products.UserProductLogTab;
import org.alnovel.client.ui.Page;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.utils.Submodule;

/**
 * The products of a user, given by the "userId" parameter, or of a group, given by "groupId": those
 * assigned on each level and the ones in effect, and a user's log of their assignments in a tab
 */
public class ProductOwnerProductListPage extends Page {

    /**
     * Returns the confirmation asked before assigning the product. A product already assigned on
     * some level of the chain is told first.
     */
    public static String getAssignConfirmMessage(final ProductLevel level, final ProductWithUserAccountVO product, final ProductLevelData assigned) {
        final String confirmation = Translation.message(GeneralKeys.Ui.ACTION_CONFIRMATION);
        for (ProductLevelData data = assigned; data != null; data = data.getLevelUp()) {
            if (data.getThisLevelsProducts() != null && data.getThisLevelsProducts().contains(product)) {
                return Translation.message(UsersKeys.Products.ASSIGNED_EXISTS, product.getName()) + "\n" + confirmation;
            }
        }
        return confirmation;
    }

    /**
     * Returns the data of the given level among the chain which starts with the assigned level, or
     * null when the chain doesn't reach that level
     */
    public static ProductLevelData getProductLevelData(final ProductLevelData assigned, final ProductLevel level) {
        for (ProductLevelData data = assigned; data != null; data = data.getLevelUp()) {
            if (data.getLevel() == level) {
                return data;
            }
        }
        return null;
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.PRODUCTS, UsersSubmodule.USERS, BankingSubmodule.ACCOUNTS);
    }

    @Override
    protected void initializeComponents() {
        final boolean group = getPageAnchor() == ProductsPageAnchor.GROUPS;
        final ProductsTab tab = new ProductsTab(parameters.getRequiredLong(group ? "groupId" : "userId"), group);
        add(tab);
        tab.ensureInitialized();
        if (!group) {
            // Beside a user's products, the log of their assignments
            addTab(message(UsersKeys.Products.HEADING_HISTORY), new UserProductLogTab(parameters.getRequiredLong("userId")));
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Products.HEADING_COMBINED));
    }
}
