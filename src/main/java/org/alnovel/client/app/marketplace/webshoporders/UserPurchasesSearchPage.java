/*
 * Order search page for purchases, listing orders where a user is the buyer. It shows the logged
 * user's own purchases only when the page anchor is MY_PURCHASES. Otherwise the buyer comes from
 * the required userId parameter. The heading and the query follow from that choice, with the sales
 * flag always false.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;

public class UserPurchasesSearchPage extends AbstractUserOrdersSearchPage {
    @Override
    protected void initializeComponents() {
        // Unlike the sales page, no search data is fetched first, so initialize runs at once.
        initialize();
    }

    @Override
    protected void initializeHeading() {
        MessageKey key = isMine() ? WebshopOrders.MY_PURCHASES : WebshopOrders.USER_PURCHASES;
        setHeading(message(key));
    }

    @Override
    protected OrderQuery initQuery() {
        UserVO buyer = isMine() ? LoggedUser.getUser() : new UserVO(parameters.getRequiredLong("userId"));

        OrderQuery query = new OrderQuery();
        query.setSales(isSales());
        query.setBuyer(buyer);
        return query;
    }

    @Override
    protected boolean isMine() {
        if (getPageAnchor() == OrdersPageAnchor.MY_PURCHASES) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSales() {
        return false;
    }
}
