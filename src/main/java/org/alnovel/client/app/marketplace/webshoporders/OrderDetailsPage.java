package org.alnovel.client.app.marketplace.webshoporders;

import java.util.function.BiConsumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * An order's details: its header, products, delivery and remarks, with what the logged user may do
 * on it. The seller of an order pending its delivery fills in the delivery fields and accepts, which
 * sets the delivery and hands the order to the buyer; an order pending the logged user is accepted,
 * paying it, or rejected.
 */
public class OrderDetailsPage extends AbstractMutableFormPage {

    private OrderRpcService orderService = OrderRpcService.get();

    @Override
    public void onActivate() {
        super.onActivate();
        clear();
        initializeComponents();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, MarketplaceSubmodule.WEBSHOP_ORDERS,
                UsersSubmodule.ADDRESSES, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        orderService.getOrderData(new OrderVO(parameters.getRequiredLong("id")), this::initialize);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.WebshopOrders.ORDER));
    }

    private void initialize(final OrderData data) {
        final OrderDTO order = data.getDto();
        setHeading(message(MarketplaceKeys.WebshopOrders.ORDER) + " " + order.getNumber());
        setMenuTokenFromAnchor(order.getSeller().getId().equals(LoggedUser.getUserId()) ? OrdersPageAnchor.MY_SALES : OrdersPageAnchor.MY_PURCHASES);
        add(new OrderForm(data));
        final OrderProductsSection products = new OrderProductsSection(data);
        // The delivery method is the one the order names, or one still to be confirmed by the seller
        final AdDeliveryMethodVO deliveryMethod = new AdDeliveryMethodVO();
        deliveryMethod.setName(order.getDeliveryMethodName());
        products.getProductsTable().setDeliveryMethod(order.getDeliveryMethodName() == null ? null : deliveryMethod);
        add(products);
        final DeliveryInformationSection delivery = new DeliveryInformationSection(data);
        add(delivery);
        setCurrentForm(delivery.getDeliveryInformationForm());
        final RemarksSection remarks = new RemarksSection(order);
        remarks.showNoticeOrLabel();
        add(remarks);

        final ActionPanel actions = new ActionPanel();
        if (order.getStatus() == OrderStatus.PENDING_SELLER && data.isCanSetDeliveryPrice()) {
            actions.addRight(action(new SetDeliveryMethodPopup(data), orderService::setDeliveryMethod));
        } else if (data.isCanAccept()) {
            actions.addRight(action(new AcceptOrderPopup(data), orderService::accept));
        }
        if (data.isCanReject()) {
            final AbstractOrderActionPopup<RejectOrderParams> reject = new AbstractOrderActionPopup<RejectOrderParams>(data) {
                @Override
                protected RejectOrderParams instantiateActionParams() {
                    return new RejectOrderParams();
                }

                @Override
                protected MessageKey resolveInvokerButtonKey() {
                    return MarketplaceKeys.Advertisements.REJECT;
                }
            };
            reject.form.add(reject.remarks);
            reject.add(reject.form);
            actions.addLeft(action(reject, orderService::reject));
        }
        add(actions);
    }

    /**
     * Returns the button that opens the popup, whose confirmation invokes the given operation with the
     * popup's parameters, then shows the order again
     */
    private <P extends OrderActionParams, R> ActionButton action(final AbstractOrderActionPopup<P> popup,
            final BiConsumer<P, RpcCallback<R>> operation) {
        popup.setOnConfirm(() -> {
            final P params = popup.getActionParams();
            popup.setVisible(false);
            operation.accept(params, result -> onActivate());
        });
        return popup.getInvokerButton();
    }
}
