/*
 * Holds an account's current payment amount limits: an overall limit and per-day, per-week and
 * per-month limits, each a BigDecimal paired with a boolean flag. It adds these eight fields to
 * whatever BaseAccountLimitVO carries, and the static descriptors link each property name and type
 * to its getter and setter for generic access. It has the same eight limit fields and property
 * names as AccountPaymentAmountLimitLogVO, but no user, time, currency or description of its own.
 * Setters store values as given and getters return them, with no checks or derived values.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * The current payment amount limits of an account
 */
public class AccountPaymentAmountLimitVO extends BaseAccountLimitVO {

    /**
     * Serialization stream version of this subclass, kept separate from any value declared by
     * BaseAccountLimitVO.
     */
    private static final long serialVersionUID = -57235281L;

    /**
     * The name strings here match those in AccountPaymentAmountLimitLogVO, but each descriptor is
     * typed to this class and its method references, so it cannot be applied to a log object.
     */
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitVO> MAX_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxLimit", BigDecimal.class, AccountPaymentAmountLimitVO::getMaxLimit, AccountPaymentAmountLimitVO::setMaxLimit);
    /**
     * The descriptor type is Boolean over primitive accessors, so a null written through the
     * setter reference is unboxed and throws NullPointerException.
     */
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitVO> MAX_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxLimitFromProduct", Boolean.class, AccountPaymentAmountLimitVO::isMaxLimitFromProduct, AccountPaymentAmountLimitVO::setMaxLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitVO> MAX_PER_DAY_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxPerDayLimit", BigDecimal.class, AccountPaymentAmountLimitVO::getMaxPerDayLimit, AccountPaymentAmountLimitVO::setMaxPerDayLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitVO> MAX_PER_DAY_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxPerDayLimitFromProduct", Boolean.class, AccountPaymentAmountLimitVO::isMaxPerDayLimitFromProduct, AccountPaymentAmountLimitVO::setMaxPerDayLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitVO> MAX_PER_MONTH_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxPerMonthLimit", BigDecimal.class, AccountPaymentAmountLimitVO::getMaxPerMonthLimit, AccountPaymentAmountLimitVO::setMaxPerMonthLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitVO> MAX_PER_MONTH_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxPerMonthLimitFromProduct", Boolean.class, AccountPaymentAmountLimitVO::isMaxPerMonthLimitFromProduct, AccountPaymentAmountLimitVO::setMaxPerMonthLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitVO> MAX_PER_WEEK_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxPerWeekLimit", BigDecimal.class, AccountPaymentAmountLimitVO::getMaxPerWeekLimit, AccountPaymentAmountLimitVO::setMaxPerWeekLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitVO> MAX_PER_WEEK_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitVO.class, "maxPerWeekLimitFromProduct", Boolean.class, AccountPaymentAmountLimitVO::isMaxPerWeekLimitFromProduct, AccountPaymentAmountLimitVO::setMaxPerWeekLimitFromProduct);

    /**
     * The amount is null until its setter is called, so code reading it must handle null before
     * doing arithmetic.
     */
    private BigDecimal maxLimit;
    /**
     * Primitive flags read false until set, so false cannot be told apart from never assigned.
     */
    private boolean maxLimitFromProduct;
    private BigDecimal maxPerDayLimit;
    private boolean maxPerDayLimitFromProduct;
    private BigDecimal maxPerMonthLimit;
    private boolean maxPerMonthLimitFromProduct;
    private BigDecimal maxPerWeekLimit;
    private boolean maxPerWeekLimitFromProduct;

    public BigDecimal getMaxLimit() {
        return maxLimit;
    }

    public BigDecimal getMaxPerDayLimit() {
        return maxPerDayLimit;
    }

    public BigDecimal getMaxPerMonthLimit() {
        return maxPerMonthLimit;
    }

    public BigDecimal getMaxPerWeekLimit() {
        return maxPerWeekLimit;
    }

    public boolean isMaxLimitFromProduct() {
        return maxLimitFromProduct;
    }

    public boolean isMaxPerDayLimitFromProduct() {
        return maxPerDayLimitFromProduct;
    }

    public boolean isMaxPerMonthLimitFromProduct() {
        return maxPerMonthLimitFromProduct;
    }

    public boolean isMaxPerWeekLimitFromProduct() {
        return maxPerWeekLimitFromProduct;
    }

    public void setMaxLimit(final BigDecimal maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setMaxLimitFromProduct(final boolean maxLimitFromProduct) {
        this.maxLimitFromProduct = maxLimitFromProduct;
    }

    /**
     * Stores the daily amount without comparing it to the weekly, monthly or overall amounts; no
     * ordering between the four limits is kept here.
     */
    public void setMaxPerDayLimit(final BigDecimal maxPerDayLimit) {
        this.maxPerDayLimit = maxPerDayLimit;
    }

    public void setMaxPerDayLimitFromProduct(final boolean maxPerDayLimitFromProduct) {
        this.maxPerDayLimitFromProduct = maxPerDayLimitFromProduct;
    }

    public void setMaxPerMonthLimit(final BigDecimal maxPerMonthLimit) {
        this.maxPerMonthLimit = maxPerMonthLimit;
    }

    public void setMaxPerMonthLimitFromProduct(final boolean maxPerMonthLimitFromProduct) {
        this.maxPerMonthLimitFromProduct = maxPerMonthLimitFromProduct;
    }

    public void setMaxPerWeekLimit(final BigDecimal maxPerWeekLimit) {
        this.maxPerWeekLimit = maxPerWeekLimit;
    }

    public void setMaxPerWeekLimitFromProduct(final boolean maxPerWeekLimitFromProduct) {
        this.maxPerWeekLimitFromProduct = maxPerWeekLimitFromProduct;
    }
}
