/*
 * Shows a table of orders, one row per OrderVO, with columns for order number, status, creation
 * date, the counterpart user and the total. The constructor's sales flag chooses the counterpart
 * column: the buyer when listing sales, the seller when listing purchases. Selecting a row
 * navigates to the details page of that order. The status column is kept in a field so
 * setStatusColumnVisible can toggle it after construction, and only draft rows offer removal.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;

public class OrderResults extends DataTableWithRemove<OrderVO> {
    private PropertyColumn<OrderVO> statusColumn;

    public OrderResults(boolean sales) {
        setRecordSelectedListener(new NavigateOnRecordSelected<OrderVO>() {
            @Override
            protected String resolveHistoryToken(OrderVO record) {
                // The order id travels under the "id" parameter; new sales reach the same details
                // page with "userId" and "currencyId" instead.
                return Pages.token(OrdersPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<OrderVO>(WebshopOrders.ORDER, OrderVO.NUMBER));
        statusColumn = new PropertyColumn<OrderVO>(WebshopOrders.STATUS, OrderVO.STATUS);
        addColumn(statusColumn);
        // The overridden text formats the creation date through the shared ClientFormatter as a
        // date.
        PropertyColumn<OrderVO> dateColumn = new PropertyColumn<OrderVO>(WebshopOrders.DATE, OrderVO.CREATION_DATE) {
            @Override
            public String resolveText(OrderVO row, int index, boolean last) {
                return ClientFormatter.getInstance().formatAsDate(row.getCreationDate());
            }
        };
        addColumn(dateColumn);
        // Either branch adds exactly one counterpart column at 30% width.
        if (sales) {
            ProfileLinkColumn<OrderVO> buyerColumn = new ProfileLinkColumn<OrderVO>(message(WebshopOrders.BUYER), OrderVO.BUYER);
            buyerColumn.setWidth("30%");
            addColumn(buyerColumn);
        } else {
            ProfileLinkColumn<OrderVO> sellerColumn = new ProfileLinkColumn<OrderVO>(message(WebshopOrders.SELLER), OrderVO.SELLER);
            sellerColumn.setWidth("30%");
            addColumn(sellerColumn);
        }
        addColumn(new PropertyColumn<OrderVO>(WebshopOrders.TOTAL, OrderVO.TOTAL) {
            {
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            }

            @Override
            public String resolveText(OrderVO row, int index, boolean last) {
                return ClientFormatter.getInstance().format(row.getCurrency(), row.getTotal());
            }
        });
    }

    public void setStatusColumnVisible(boolean visible) {
        statusColumn.setVisible(visible);
    }

    @Override
    protected boolean isRemoveVisible(OrderVO record, int index, boolean last) {
        // Every status other than DRAFT hides the remove action for that row.
        if (record.getStatus() == OrderStatus.DRAFT) {
            return true;
        }
        return false;
    }
}
