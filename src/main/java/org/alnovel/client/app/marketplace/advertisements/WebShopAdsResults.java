/*
 * Lists web shop advertisements in the base results table and adds a stock column to it. For sale
 * listings it also adds a per-row button that hands the product to onAddProduct.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;

public class WebShopAdsResults extends BasicAdsResults<AdWebShopVO> {

    public WebShopAdsResults(Boolean adRequiresAuthorization, boolean globalSearch, boolean hidePrice) {
        super(adRequiresAuthorization, globalSearch, false, true, true, hidePrice);
    }

    @Override
    protected void addExtraColumns() {
        addColumn(new WidgetColumn<AdWebShopVO>(message(MarketplaceKeys.Advertisements.IN_STOCK)) {
            {
                setWidth("10%");
                setHorizontalAlignment(ALIGN_CENTER);
            }

            @Override
            public Widget resolveWidget(AdWebShopVO row, int index, boolean last) {
                Label label = new Label();
                String qtd;
                // NOT_AVAILABLE shows "x". QUANTITY shows "x" when the product is out of stock,
                // otherwise the quantity formatted with two decimals if decimals are allowed and
                // zero if not, so a quantity of 3 shows as "3" or as 3 with two decimal places.
                // Any other stock type shows "∞".
                switch (row.getStockType()) {
                    case NOT_AVAILABLE:
                        qtd = "x";
                        break;
                    case QUANTITY:
                        if (!row.isInStock()) {
                            qtd = "x";
                        } else {
                            qtd = ClientFormatter.getInstance().format(row.getStockQuantity(), row.isAllowDecimal() ? 2 : 0);
                        }
                        break;
                    default:
                        qtd = "∞";
                }
                label.setText(qtd);
                return label;
            }
        });
        // isSale is inherited from the base results, so the button column exists only for sale
        // listings.
        if (isSale) {
            addColumn(new WidgetColumn<AdWebShopVO>() {
                {
                    setHorizontalAlignment(ALIGN_RIGHT);
                    setWidth("5%");
                }

                @Override
                public Widget resolveWidget(final AdWebShopVO row, int index, boolean last) {
                    ActionButton actionButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
                    actionButton.addClickHandler(event -> {
                        // Stopping propagation keeps the button click from bubbling to enclosing
                        // elements such as the table row.
                        event.stopPropagation();
                        onAddProduct(row);
                    });
                    // The button stays visible for out-of-stock rows but is disabled.
                    actionButton.setEnabled(row.isInStock());
                    return actionButton;
                }
            });
        }
    }

    /**
     * Does nothing here. Subclasses override it to act on the clicked product.
     */
    protected void onAddProduct(AdWebShopVO product) {
    }


}
