/*
 * Builds the search form for order lists, binding each field to a property of the OrderQuery
 * passed in: status, period, counterpart user, order number and product number. The salesPage and
 * owner flags shape it. DRAFT is offered only to the owner of a sales page. The counterpart field
 * binds to BUYER on sales pages and to SELLER otherwise. The two pending statuses are labelled
 * from the page owner's point of view. Fields are added in the order they are built.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.marketplace.MarketplaceKeys.Advertisements;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

public class OrderSearchFiltersForm extends SearchFiltersForm<OrderQuery> {
    private SingleSelectionField<OrderStatus> status;
    private TextField number;
    private TextField productNumber;
    private UserSelectionField relatedUser;
    private DatePeriodField period;

    public OrderSearchFiltersForm(OrderQuery query, boolean salesPage, boolean owner) {
        super(1, query);
        List<OrderStatus> statusList = new ArrayList<OrderStatus>();
        // For example, a visitor to another user's sales page (owner false) gets no DRAFT option;
        // when DRAFT is included it comes first, ahead of the fixed list of the other statuses.
        if (salesPage && owner) {
            statusList.add(OrderStatus.DRAFT);
        }
        statusList.addAll(Arrays.asList(OrderStatus.PENDING_BUYER, OrderStatus.PENDING_SELLER, OrderStatus.COMPLETED, OrderStatus.REJECTED_BY_BUYER, OrderStatus.REJECTED_BY_SELLER, OrderStatus.PAYMENT_PENDING, OrderStatus.PAYMENT_DENIED, OrderStatus.PAYMENT_CANCELED, OrderStatus.PAYMENT_EXPIRED, OrderStatus.DISPOSED));
        status = bind(OrderQuery.STATUS, new SingleSelectionField<OrderStatus>(message(WebshopOrders.STATUS)));
        // Pending statuses are labelled from the point of view of the owner of the page
        LabelResolver<OrderStatus> statusLabelResolver = value -> {
            switch (value) {
                case PENDING_BUYER:
                    // For example, an owner viewing their own purchases (owner true, salesPage
                    // false) sees PENDING_BUYER as requiring their confirmation; on a sales page,
                    // or on another user's purchases, it reads as waiting for the buyer's
                    // approval.
                    return owner && !salesPage ? message(WebshopOrders.REQUIRING_MY_CONFIRMATION) : message(WebshopOrders.WAITING_FOR_BUYERS_APPROVAL);
                case PENDING_SELLER:
                    // Mirror of the case above: only on the owner's own sales page does
                    // PENDING_SELLER require their confirmation; everywhere else it waits for the
                    // seller.
                    return owner && salesPage ? message(WebshopOrders.REQUIRING_MY_CONFIRMATION) : message(WebshopOrders.WAITING_FOR_SELLERS_APPROVAL);
                default:
                    // All other statuses use the message key the status value itself supplies.
                    return message(value.getMessageKey());
            }
        };
        // Allowing an empty choice lets the user clear the status filter, and that choice carries
        // the Ui.ALL label.
        status.setAllowEmpty(true);
        status.setEmptyLabel(message(Ui.ALL));
        status.setOptionResolver(new ValueOptionResolver<OrderStatus>(statusLabelResolver));
        status.setOptions(statusList);
        add(status);

        period = bind(OrderQuery.PERIOD, new DatePeriodField(message(Ui.PERIOD)));
        add(period);

        // Both branches store the widget in relatedUser, so it is added once below whichever query
        // property it binds.
        if (salesPage) {
            relatedUser = bind(OrderQuery.BUYER, new UserSelectionField(message(WebshopOrders.BUYER)));
        } else {
            relatedUser = bind(OrderQuery.SELLER, new UserSelectionField(message(WebshopOrders.SELLER)));
        }
        add(relatedUser);

        number = bind(OrderQuery.NUMBER, new TextField(message(WebshopOrders.ORDER)));
        add(number);

        productNumber = bind(OrderQuery.PRODUCT_NUMBER, new TextField(message(Advertisements.PRODUCT_NUMBER)));
        add(productNumber);
    }
}
