/*
 * Order search page for sales, listing orders where a user is the seller. Unlike the purchases
 * page, it first fetches OrderSearchData for the seller through orderService and only calls
 * initialize inside that callback. initQuery reads its query from the fetched data. When the data
 * allows creating new sales, the page adds an Add new button. That button opens a popup for
 * choosing a buyer and a currency, and the same branch also initializes row removal through the
 * order service.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.MessageKey;

public class UserSalesSearchPage extends AbstractUserOrdersSearchPage {
    private OrderSearchData data;
    private NewSalePopup newSalePopup;

    @Override
    protected void initializeComponents() {
        // The seller is the logged user on the MY_SALES anchor, and otherwise the user named by
        // the required userId parameter.
        UserLocatorVO seller = UsersHelper.getLocator(isMine() ? LoggedUser.getUserId() : parameters.getRequiredLong("userId"));
        orderService.getSearchData(seller, true, result -> {
            // Stored before initialize runs, as initQuery returns data.getQuery() from this field.
            data = result;
            initialize();
            if (data.isCanCreateNew()) {
                newSalePopup = new NewSalePopup(data.getCurrencies());
                newSalePopup.addAction(message(Ui.CANCEL), () -> newSalePopup.setVisible(false), ActionPanel.Position.LEFT);
                newSalePopup.addAction(message(Ui.PROCEED), () -> {
                    // Navigation happens only when the popup validates; otherwise nothing runs and
                    // the popup stays visible.
                    if (newSalePopup.validate()) {
                        newSale();
                    }
                }, ActionPanel.Position.RIGHT);
                ActionButton newButton = new ActionButton(message(Ui.ADD_NEW));
                newButton.addClickHandler(event -> newSalePopup.setVisible(true));
                getFilters().addAction(newButton, ActionPanel.Position.LEFT);
                // Aligns the popup with the button that opens it.
                newSalePopup.setAlignWidget(newButton);

                // Removal is initialized only in this branch, next to the creation controls, with
                // afterRemoveCallback passed along; the cast requires orderService to be a
                // CRUDRpcService.
                orderResults.initializeRemove((CRUDRpcService) orderService, afterRemoveCallback);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        MessageKey key = isMine() ? WebshopOrders.MY_SALES : WebshopOrders.USER_SALES;
        setHeading(message(key));
    }

    @Override
    protected OrderQuery initQuery() {
        return data.getQuery();
    }

    @Override
    protected boolean isMine() {
        if (getPageAnchor() == OrdersPageAnchor.MY_SALES) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSales() {
        return true;
    }

    /**
     * Opens the details page for a new sale with the buyer's id as userId and the currency's id as
     * currencyId, and no order id.
     */
    private void newSale() {
        UserVO buyer = newSalePopup.getBuyer();
        CurrencyVO currency = newSalePopup.getCurrency();
        Parameters params = new Parameters();
        params.setLong("userId", EntityVO.getId(buyer));
        params.setLong("currencyId", EntityVO.getId(currency));
        Navigation.push(OrdersPageAnchor.DETAILS, params);
    }
}
