/*
 * Holds one recorded change to an account's payment amount limits as plain mutable state: who made
 * it (by), when (modifiedAt), an optional description and the currency. It also holds four limit
 * amounts (overall, per day, per week and per month), each paired with a boolean flag. The static
 * descriptors at the top tie each property name and value type to its getter and setter, so
 * generic code can read or write a field through a descriptor instead of calling the accessor
 * directly. Every setter stores its argument as given and every getter returns the stored value,
 * with nothing checked or derived, so fields may be set in any order.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A change of the payment amount limits of an account
 */
public class AccountPaymentAmountLimitLogVO extends EntityVO {

    /**
     * Fixed stream version for Java serialization; if instances are serialized, changing this
     * value makes data written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 531601608L;

    /**
     * Each descriptor pairs a string name with the field's value type and method references for
     * its getter and setter; the name is passed explicitly, not derived from the accessors, so it
     * must be kept in step by hand when a field is renamed.
     */
    public static final BasicProperty<BasicUserVO, AccountPaymentAmountLimitLogVO> BY = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "by", BasicUserVO.class, AccountPaymentAmountLimitLogVO::getBy, AccountPaymentAmountLimitLogVO::setBy);
    public static final BasicProperty<CurrencyVO, AccountPaymentAmountLimitLogVO> CURRENCY = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "currency", CurrencyVO.class, AccountPaymentAmountLimitLogVO::getCurrency, AccountPaymentAmountLimitLogVO::setCurrency);
    public static final BasicProperty<String, AccountPaymentAmountLimitLogVO> DESCRIPTION = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "description", String.class, AccountPaymentAmountLimitLogVO::getDescription, AccountPaymentAmountLimitLogVO::setDescription);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitLogVO> MAX_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxLimit", BigDecimal.class, AccountPaymentAmountLimitLogVO::getMaxLimit, AccountPaymentAmountLimitLogVO::setMaxLimit);
    /**
     * The descriptor type is Boolean while the accessors use primitive boolean, so reads autobox
     * and a null written through the setter reference is unboxed and throws NullPointerException.
     */
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitLogVO> MAX_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxLimitFromProduct", Boolean.class, AccountPaymentAmountLimitLogVO::isMaxLimitFromProduct, AccountPaymentAmountLimitLogVO::setMaxLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitLogVO> MAX_PER_DAY_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxPerDayLimit", BigDecimal.class, AccountPaymentAmountLimitLogVO::getMaxPerDayLimit, AccountPaymentAmountLimitLogVO::setMaxPerDayLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitLogVO> MAX_PER_DAY_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxPerDayLimitFromProduct", Boolean.class, AccountPaymentAmountLimitLogVO::isMaxPerDayLimitFromProduct, AccountPaymentAmountLimitLogVO::setMaxPerDayLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitLogVO> MAX_PER_MONTH_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxPerMonthLimit", BigDecimal.class, AccountPaymentAmountLimitLogVO::getMaxPerMonthLimit, AccountPaymentAmountLimitLogVO::setMaxPerMonthLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitLogVO> MAX_PER_MONTH_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxPerMonthLimitFromProduct", Boolean.class, AccountPaymentAmountLimitLogVO::isMaxPerMonthLimitFromProduct, AccountPaymentAmountLimitLogVO::setMaxPerMonthLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitLogVO> MAX_PER_WEEK_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxPerWeekLimit", BigDecimal.class, AccountPaymentAmountLimitLogVO::getMaxPerWeekLimit, AccountPaymentAmountLimitLogVO::setMaxPerWeekLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitLogVO> MAX_PER_WEEK_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "maxPerWeekLimitFromProduct", Boolean.class, AccountPaymentAmountLimitLogVO::isMaxPerWeekLimitFromProduct, AccountPaymentAmountLimitLogVO::setMaxPerWeekLimitFromProduct);
    public static final BasicProperty<DateTime, AccountPaymentAmountLimitLogVO> MODIFIED_AT = new BasicProperty<>(AccountPaymentAmountLimitLogVO.class, "modifiedAt", DateTime.class, AccountPaymentAmountLimitLogVO::getModifiedAt, AccountPaymentAmountLimitLogVO::setModifiedAt);

    /**
     * The by and modifiedAt fields are plain references with no default, so both stay null until
     * their setters are called.
     */
    private BasicUserVO by;
    private CurrencyVO currency;
    private String description;
    /**
     * Each BigDecimal limit is kept beside its boolean flag, but the two are written by separate
     * setters and nothing here keeps them consistent, so setting one leaves the other unchanged.
     */
    private BigDecimal maxLimit;
    /**
     * Primitive flags default to false, so an instance whose flag setters were never called reads
     * false rather than an unset value.
     */
    private boolean maxLimitFromProduct;
    private BigDecimal maxPerDayLimit;
    private boolean maxPerDayLimitFromProduct;
    private BigDecimal maxPerMonthLimit;
    private boolean maxPerMonthLimitFromProduct;
    private BigDecimal maxPerWeekLimit;
    private boolean maxPerWeekLimitFromProduct;
    private DateTime modifiedAt;

    public BasicUserVO getBy() {
        return by;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    /**
     * BigDecimal is immutable, so returning the stored value exposes no shared state; a null
     * result means no amount was set.
     */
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

    public DateTime getModifiedAt() {
        return modifiedAt;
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

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Stores the value as given, including null or a negative amount; no scale or range is
     * applied.
     */
    public void setMaxLimit(final BigDecimal maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setMaxLimitFromProduct(final boolean maxLimitFromProduct) {
        this.maxLimitFromProduct = maxLimitFromProduct;
    }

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

    /**
     * Stores the timestamp unchanged; nothing here sets it automatically when other fields change.
     */
    public void setModifiedAt(final DateTime modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
