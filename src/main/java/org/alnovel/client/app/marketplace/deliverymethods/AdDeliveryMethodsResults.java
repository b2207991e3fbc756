/*
 * Builds the search results table for ad delivery methods from six property columns, with row
 * removal coming from DataTableWithRemove. The widths add to exactly 100 percent: 30 + 17 + 17 +
 * 14 + 14 + 8. The name cell's style is chosen from each row's REMOVED_FROM_OWNER property. A row
 * hook clears the price on negotiated rows so the price column shows nothing for them.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import com.google.gwt.dom.client.TableRowElement;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * Component used for search results
 * 
 */
public class AdDeliveryMethodsResults extends DataTableWithRemove<AdDeliveryMethodVO> {
    public AdDeliveryMethodsResults() {
        PropertyColumn<AdDeliveryMethodVO> name = new PropertyColumn<AdDeliveryMethodVO>(GeneralKeys.Ui.NAME, AdDeliveryMethodVO.NAME);
        // DisabledPropertyStyleNameResolver picks the name cell's style from the row's
        // REMOVED_FROM_OWNER value.
        name.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AdDeliveryMethodVO>(AdDeliveryMethodVO.REMOVED_FROM_OWNER, false));
        // Widths are percentages of the table and must keep summing to 100 if a column is added or
        // resized.
        name.setWidth("30%");
        addColumn(name);

        PropertyColumn<AdDeliveryMethodVO> chargeType = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE, AdDeliveryMethodVO.CHARGE_TYPE);
        chargeType.setWidth("17%");
        addColumn(chargeType);
        
        PropertyColumn<AdDeliveryMethodVO> price = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.PRICE, AdDeliveryMethodVO.PRICE);
        price.setWidth("17%");
        addColumn(price);

        PropertyColumn<AdDeliveryMethodVO> minDeliveryTime = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.MIN_DELIVERY_TIME, AdDeliveryMethodVO.MIN_DELIVERY_TIME);
        minDeliveryTime.setWidth("14%");
        addColumn(minDeliveryTime);

        PropertyColumn<AdDeliveryMethodVO> maxDeliveryTime = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.MAX_DELIVERY_TIME, AdDeliveryMethodVO.MAX_DELIVERY_TIME);
        maxDeliveryTime.setWidth("14%");
        addColumn(maxDeliveryTime);

        PropertyColumn<AdDeliveryMethodVO> enable = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.ENABLE, AdDeliveryMethodVO.ENABLED);
        enable.setWidth("8%");
        addColumn(enable);
    }

    /**
     * The price is cleared on the VO itself, not only in the rendered cell, so any later read of
     * this row's price returns null. Rows of any other charge type keep their price untouched.
     */
    @Override
    protected void preProcessRow(AdDeliveryMethodVO row, TableRowElement element, int rowNumber, boolean isLast) {
        // Remove amount if negotiated
        if(row.getChargeType().equals(AdDeliveryMethodChargeType.NEGOTIATED)){
            row.setPrice(null);
        }
    }
}
