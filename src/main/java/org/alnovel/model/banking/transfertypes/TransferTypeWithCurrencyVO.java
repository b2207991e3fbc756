/*
 * Adds a currency to the transfer type view, with a named property constant in the same
 * getter-and-setter form as the inherited ones, while the attribute map and other fields come
 * unchanged from the parent.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A view of a transfer type with its currency
 */
public class TransferTypeWithCurrencyVO extends TransferTypeVO {

    private static final long serialVersionUID = -2100003060L;

    public static final BasicProperty<CurrencyVO, TransferTypeWithCurrencyVO> CURRENCY = new BasicProperty<>(TransferTypeWithCurrencyVO.class, "currency", CurrencyVO.class, TransferTypeWithCurrencyVO::getCurrency, TransferTypeWithCurrencyVO::setCurrency);

    private CurrencyVO currency;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }
}
