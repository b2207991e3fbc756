package org.alnovel.utils;

import java.math.BigDecimal;

import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Formats values to be shown to users, according to their formats and language
 */
public interface Formatter {

    /**
     * Formats an amount in a currency, with the currency's precision, prefix and suffix
     */
    String format(CurrencyVO currency, BigDecimal amount);

    /**
     * Formats any value. Null gives an empty string.
     */
    String format(Object value);
}
