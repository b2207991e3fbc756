/*
 * Adds a list of currencies to the generic edit data typed on AdDeliveryMethodDTO, exposed by
 * accessors and by one property constant.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The data to edit a delivery method
 */
public class AdDeliveryMethodData extends EntityData<AdDeliveryMethodDTO> {

    private static final long serialVersionUID = 299630279364074019L;

    public static final ListProperty<CurrencyVO, AdDeliveryMethodData> CURRENCIES = new ListProperty<>(AdDeliveryMethodData.class, "currencies", CurrencyVO.class, AdDeliveryMethodData::getCurrencies, AdDeliveryMethodData::setCurrencies);

    /**
     * Null until set; the setter keeps the caller's list reference rather than copying it.
     */
    private List<CurrencyVO> currencies;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }
}
