/*
 * Carries one row of an account's maturity table as a mutable bean with twelve fields. Ten are
 * BigDecimal amounts: balances and maturities before and after, a transfer amount and maturity, a
 * maximum amount, a sum of outs, and a would-be maturity. The rest are a date, an int day count
 * and a Long holding the winning transfer. Each field pairs a plain getter and setter with a
 * static BasicProperty constant that names it with its value type and accessors, so generic code
 * can address the fields by property. The class keeps no rules between its fields; it holds only
 * what is set on it.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * A row of the maturity table of an account
 */
public class MaturityTableItemData extends Bean {

    /**
     * Fixes the stream version for Java serialization; changing it makes rows serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 2027224365L;

    /**
     * Each constant binds a name string to a value type and to this class's getter and setter
     * references. A changed field type breaks compilation here, but a renamed field leaves the
     * string as it was, so keep both in step by hand.
     */
    public static final BasicProperty<BigDecimal, MaturityTableItemData> AFTER_BALANCE = new BasicProperty<>(MaturityTableItemData.class, "afterBalance", BigDecimal.class, MaturityTableItemData::getAfterBalance, MaturityTableItemData::setAfterBalance);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> AFTER_MATURITY = new BasicProperty<>(MaturityTableItemData.class, "afterMaturity", BigDecimal.class, MaturityTableItemData::getAfterMaturity, MaturityTableItemData::setAfterMaturity);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> BEFORE_BALANCE = new BasicProperty<>(MaturityTableItemData.class, "beforeBalance", BigDecimal.class, MaturityTableItemData::getBeforeBalance, MaturityTableItemData::setBeforeBalance);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> BEFORE_MATURITY = new BasicProperty<>(MaturityTableItemData.class, "beforeMaturity", BigDecimal.class, MaturityTableItemData::getBeforeMaturity, MaturityTableItemData::setBeforeMaturity);
    public static final BasicProperty<DateTime, MaturityTableItemData> DATE = new BasicProperty<>(MaturityTableItemData.class, "date", DateTime.class, MaturityTableItemData::getDate, MaturityTableItemData::setDate);
    /**
     * Declared as Integer over a primitive int field: reads autobox, so they never yield null, and
     * a null handed to the setter reference fails when it is unboxed.
     */
    public static final BasicProperty<Integer, MaturityTableItemData> DAYS_SINCE = new BasicProperty<>(MaturityTableItemData.class, "daysSince", Integer.class, MaturityTableItemData::getDaysSince, MaturityTableItemData::setDaysSince);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> MAX_AMOUNT = new BasicProperty<>(MaturityTableItemData.class, "maxAmount", BigDecimal.class, MaturityTableItemData::getMaxAmount, MaturityTableItemData::setMaxAmount);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> SUM_OF_OUTS = new BasicProperty<>(MaturityTableItemData.class, "sumOfOuts", BigDecimal.class, MaturityTableItemData::getSumOfOuts, MaturityTableItemData::setSumOfOuts);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> TRANSFER_AMOUNT = new BasicProperty<>(MaturityTableItemData.class, "transferAmount", BigDecimal.class, MaturityTableItemData::getTransferAmount, MaturityTableItemData::setTransferAmount);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> TRANSFER_MATURITY = new BasicProperty<>(MaturityTableItemData.class, "transferMaturity", BigDecimal.class, MaturityTableItemData::getTransferMaturity, MaturityTableItemData::setTransferMaturity);
    /**
     * The value type is Long, while MaturityTableQuery's property of the same name holds a whole
     * TransferVO.
     */
    public static final BasicProperty<Long, MaturityTableItemData> WINNING_TRANSFER = new BasicProperty<>(MaturityTableItemData.class, "winningTransfer", Long.class, MaturityTableItemData::getWinningTransfer, MaturityTableItemData::setWinningTransfer);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> WOULD_BE_MATURITY = new BasicProperty<>(MaturityTableItemData.class, "wouldBeMaturity", BigDecimal.class, MaturityTableItemData::getWouldBeMaturity, MaturityTableItemData::setWouldBeMaturity);

    /**
     * None of the BigDecimal fields has a default, so any amount left unset reads as null rather
     * than zero, and callers doing arithmetic on them must allow for that.
     */
    private BigDecimal afterBalance;
    private BigDecimal afterMaturity;
    private BigDecimal beforeBalance;
    private BigDecimal beforeMaturity;
    private DateTime date;
    /**
     * Primitive, so a row that was never given a count reads 0, which looks the same as a real
     * count of zero.
     */
    private int daysSince;
    private BigDecimal maxAmount;
    private BigDecimal sumOfOuts;
    private BigDecimal transferAmount;
    private BigDecimal transferMaturity;
    /**
     * Boxed, so unlike daysSince it stays null when unset.
     */
    private Long winningTransfer;
    private BigDecimal wouldBeMaturity;

    public BigDecimal getAfterBalance() {
        return afterBalance;
    }

    public BigDecimal getAfterMaturity() {
        return afterMaturity;
    }

    public BigDecimal getBeforeBalance() {
        return beforeBalance;
    }

    public BigDecimal getBeforeMaturity() {
        return beforeMaturity;
    }

    public DateTime getDate() {
        return date;
    }

    /**
     * Returns the primitive directly; the DAYS_SINCE property boxes it on the way out.
     */
    public int getDaysSince() {
        return daysSince;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public BigDecimal getSumOfOuts() {
        return sumOfOuts;
    }

    public BigDecimal getTransferAmount() {
        return transferAmount;
    }

    public BigDecimal getTransferMaturity() {
        return transferMaturity;
    }

    public Long getWinningTransfer() {
        return winningTransfer;
    }

    public BigDecimal getWouldBeMaturity() {
        return wouldBeMaturity;
    }

    public void setAfterBalance(final BigDecimal afterBalance) {
        this.afterBalance = afterBalance;
    }

    public void setAfterMaturity(final BigDecimal afterMaturity) {
        this.afterMaturity = afterMaturity;
    }

    public void setBeforeBalance(final BigDecimal beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public void setBeforeMaturity(final BigDecimal beforeMaturity) {
        this.beforeMaturity = beforeMaturity;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    /**
     * Takes a primitive int, so through the DAYS_SINCE property a null Integer fails on unboxing
     * before this body runs.
     */
    public void setDaysSince(final int daysSince) {
        this.daysSince = daysSince;
    }

    public void setMaxAmount(final BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setSumOfOuts(final BigDecimal sumOfOuts) {
        this.sumOfOuts = sumOfOuts;
    }

    public void setTransferAmount(final BigDecimal transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setTransferMaturity(final BigDecimal transferMaturity) {
        this.transferMaturity = transferMaturity;
    }

    /**
     * Stores the Long as given, null included.
     */
    public void setWinningTransfer(final Long winningTransfer) {
        this.winningTransfer = winningTransfer;
    }

    public void setWouldBeMaturity(final BigDecimal wouldBeMaturity) {
        this.wouldBeMaturity = wouldBeMaturity;
    }
}
