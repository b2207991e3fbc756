package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * The logged user's shopping cart: the products of each seller in each currency, whose quantities are changed and which are
 * removed, and each seller's products in a currency checked out apart
 */
public class ShoppingCartPage extends Page {

    private OrderRpcService orderService = OrderRpcService.get();

    @Override
    public void onActivate() {
        super.onActivate();
        // The cart changes on other pages, so it is read again each time it is shown
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, MarketplaceSubmodule.WEBSHOP_ORDERS);
    }

    @Override
    protected void initializeComponents() {
        orderService.adjustAndGetMyCart(cart -> {
            if (CollectionHelper.isEmpty(cart.getOrders())) {
                add(new Label(message(GeneralKeys.Ui.NO_RESULTS)));
                return;
            }
            for (final OrderDTO order : cart.getOrders()) {
                add(section(order));
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.WebshopOrders.STATUS_SHOPPING_CART));
    }

    /**
     * Returns the section of the products of one seller in one currency, with the removal of them all and their checkout
     */
    private PageSection section(final OrderDTO order) {
        final PageSection section = new PageSection(order.getSeller().getDisplay() + " - " + order.getCurrency().getName());
        final OrderProductsTable products = new OrderProductsTable(order, true, false, true, false);
        products.setQuantityChangeListener(item -> orderService.modifyQuantityOnCart(new BasicAdVO(item.getProduct().getId()),
                item.getQuantity(), this::changed));
        products.setRemoveListener(item -> orderService.removeCartItem(new BasicAdVO(item.getProduct().getId()), this::changed));
        section.add(products);

        final UserLocatorVO seller = new UserLocatorVO(order.getSeller().getId());
        final ActionPanel actions = new ActionPanel();
        final ActionButton remove = new ActionButton(message(GeneralKeys.Ui.REMOVE));
        remove.addClickHandler(event -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION,
                confirmed -> orderService.removeCart(seller, order.getCurrency(), this::changed)));
        actions.addLeft(remove);
        final ActionButton checkout = new ActionButton(message(MarketplaceKeys.WebshopOrders.CHECKOUT));
        checkout.addClickHandler(event -> {
            final Parameters params = new Parameters();
            params.setLong("sellerId", seller.getId());
            params.setLong("currencyId", order.getCurrency().getId());
            Navigation.go(OrdersPageAnchor.CHECKOUT, params);
        });
        actions.addRight(checkout);
        section.add(actions);
        return section;
    }

    /**
     * Shows the cart's new count of items in the header, and the cart as the server adjusted it
     */
    private void changed(final Integer count) {
        Alnovel.getLayout().updateShoppingCart(count);
        reset();
    }
}
