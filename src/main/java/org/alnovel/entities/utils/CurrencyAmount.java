/*
 * Pairs a currency with a BigDecimal amount as a value object that is not mapped to a table.
 * Equality and hashing ignore the amount's scale, so two instances holding the same number written
 * with a different count of decimals are equal and hash alike.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrencyAmount;

/**
 * An amount in a currency
 */
public class CurrencyAmount implements HasCurrencyAmount, Serializable {

    private static final long serialVersionUID = 5527905094530434371L;

    private Currency currency;
    private BigDecimal amount;

    public CurrencyAmount() {
    }

    public CurrencyAmount(final Currency currency, final BigDecimal amount) {
        this.currency = currency;
        this.amount = amount;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof CurrencyAmount)) {
            return false;
        }
        final CurrencyAmount other = (CurrencyAmount) obj;
        // Comparing with compareTo rather than equals ignores scale: 2.5 and 2.50 compare as 0 and
        // so are equal. A null amount equals only another null amount.
        return Objects.equals(currency, other.currency) && (amount == null ? other.amount == null : other.amount != null && amount.compareTo(other.amount) == 0);
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public int hashCode() {
        // Stripping trailing zeros keeps hashing consistent with equals: 2.50 and 2.5 both become
        // 2.5 before being hashed.
        return Objects.hash(currency, amount == null ? null : amount.stripTrailingZeros());
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // A null amount or currency is printed as "null", for example "null EUR".
        return amount + " " + currency;
    }
}
