/*
 * Pairs an amount with its currency. AbstractFormatter turns it into text as the currency's
 * prefix, the amount at the currency's precision, then the suffix; a null amount gives an empty
 * string and a null currency gives the bare number. The AMOUNT and CURRENCY constants let a field
 * be set through a property, as the second constructor does.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.HasAmount;

/**
 * An amount in a currency
 */
public class CurrencyAmountDTO extends Bean implements HasAmount {

    private static final long serialVersionUID = 1720499069948634367L;

    /**
     * The name that the browser client registers this class under, to read it from JSON
     */
    public static final String CLASS_NAME = "org.alnovel.model.utils.CurrencyAmountDTO";

    public static final BasicProperty<BigDecimal, CurrencyAmountDTO> AMOUNT = new BasicProperty<>(CurrencyAmountDTO.class, "amount", BigDecimal.class,
            CurrencyAmountDTO::getAmount, CurrencyAmountDTO::setAmount);
    public static final BasicProperty<CurrencyVO, CurrencyAmountDTO> CURRENCY = new BasicProperty<>(CurrencyAmountDTO.class, "currency", CurrencyVO.class,
            CurrencyAmountDTO::getCurrency, CurrencyAmountDTO::setCurrency);

    private BigDecimal amount;
    private CurrencyVO currency;

    public CurrencyAmountDTO() {
    }

    /**
     * Creates an amount with the given property set to the value
     */
    public <T> CurrencyAmountDTO(final Property<T, CurrencyAmountDTO> property, final T value) {
        // Hands this new instance to the property's set; with AMOUNT, whose setter is setAmount,
        // only the amount is filled and the currency stays null.
        property.set(this, value);
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null", so an empty instance gives "null
        // null"; the currency part comes from CurrencyVO's own toString.
        return amount + " " + currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }
}
