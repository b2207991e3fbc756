/*
 * Holds the period figures of the system report as a mutable, serializable bean that is filled
 * through setters and read through getters. The amounts are currency DTOs, the transfer counts are
 * longs, logins are an int, and the member count and non-trading percentage are BigDecimals.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.math.BigDecimal;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * The trade of the users over the period of the system report
 */
public class PeriodSubReportsResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private CurrencyAmountDTO grossExpenditure;
    private CurrencyAmountDTO grossIncome;
    /**
     * Primitive counters start at zero when they are never set, while the amount and BigDecimal
     * fields start as null. A reader therefore sees 0 for a missing count but null for a missing
     * amount, member count or percentage.
     */
    private long numberOfIncomingTransfers;
    private long numberOfOutgoingTransfers;
    private int numberOfLogins;
    /**
     * Unlike the other counts, this is a BigDecimal, so it is null until a value is set.
     */
    private BigDecimal numberOfMembers;
    private BigDecimal percentageNotTrading;

    public CurrencyAmountDTO getGrossExpenditure() {
        return grossExpenditure;
    }

    public CurrencyAmountDTO getGrossIncome() {
        return grossIncome;
    }

    public long getNumberOfIncomingTransfers() {
        return numberOfIncomingTransfers;
    }

    public int getNumberOfLogins() {
        return numberOfLogins;
    }

    public BigDecimal getNumberOfMembers() {
        return numberOfMembers;
    }

    public long getNumberOfOutgoingTransfers() {
        return numberOfOutgoingTransfers;
    }

    public BigDecimal getPercentageNotTrading() {
        return percentageNotTrading;
    }

    public void setGrossExpenditure(final CurrencyAmountDTO grossExpenditure) {
        this.grossExpenditure = grossExpenditure;
    }

    public void setGrossIncome(final CurrencyAmountDTO grossIncome) {
        this.grossIncome = grossIncome;
    }

    public void setNumberOfIncomingTransfers(final long numberOfIncomingTransfers) {
        this.numberOfIncomingTransfers = numberOfIncomingTransfers;
    }

    public void setNumberOfLogins(final int numberOfLogins) {
        this.numberOfLogins = numberOfLogins;
    }

    public void setNumberOfMembers(final BigDecimal numberOfMembers) {
        this.numberOfMembers = numberOfMembers;
    }

    public void setNumberOfOutgoingTransfers(final long numberOfOutgoingTransfers) {
        this.numberOfOutgoingTransfers = numberOfOutgoingTransfers;
    }

    public void setPercentageNotTrading(final BigDecimal percentageNotTrading) {
        this.percentageNotTrading = percentageNotTrading;
    }
}
