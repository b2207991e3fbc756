package org.alnovel.entities.banking;

import java.math.BigDecimal;

import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.utils.HasAmount;

/**
 * Has a reference to a currency and an amount
 */
public interface HasCurrencyAmount extends HasAmount, HasCurrency {
    /**
     * Returns a new CurrencyAmount from the amount and the currency
     */
    default CurrencyAmount getCurrencyAmount() {
        // This returns null rather than a partial value when either the currency or the amount is
        // missing.
        Currency myCurrency = getCurrency();
        BigDecimal amount = getAmount();
        return myCurrency == null || amount == null ? null : new CurrencyAmount(myCurrency, amount);
    }
}
