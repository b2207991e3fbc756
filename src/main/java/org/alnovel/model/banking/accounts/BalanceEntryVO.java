/*
 * Pairs an account balance amount with the DateTime at which it holds. Both are plain nullable
 * fields, readable and writable through the AMOUNT and DATE constants or through the accessors
 * below.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The balance of an account at a date
 */
public class BalanceEntryVO extends Bean {

    private static final long serialVersionUID = -536209821L;

    /**
     * Both constants bind to the same accessors as the methods below, so a value written through
     * one path is the value read through the other.
     */
    public static final BasicProperty<BigDecimal, BalanceEntryVO> AMOUNT = new BasicProperty<>(BalanceEntryVO.class, "amount", BigDecimal.class, BalanceEntryVO::getAmount, BalanceEntryVO::setAmount);
    public static final BasicProperty<DateTime, BalanceEntryVO> DATE = new BasicProperty<>(BalanceEntryVO.class, "date", DateTime.class, BalanceEntryVO::getDate, BalanceEntryVO::setDate);

    private BigDecimal amount;
    private DateTime date;

    public BigDecimal getAmount() {
        return amount;
    }

    public DateTime getDate() {
        return date;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }
}
