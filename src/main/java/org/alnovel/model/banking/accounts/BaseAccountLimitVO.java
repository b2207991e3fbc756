/*
 * Abstract holder for the limits of one account: the account, its currency, six custom limit
 * amounts and six boolean flags, one flag per amount by name. Each field has a plain getter and
 * setter and a BasicProperty constant binding its name and type to those accessors. Nothing links
 * a flag to its amount. Setting an amount leaves its flag unchanged, and setting a flag leaves its
 * amount unchanged, so callers must set both to keep them consistent.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The current limits of an account
 */
public abstract class BaseAccountLimitVO extends Bean {

    private static final long serialVersionUID = 1585673715L;

    /**
     * Typed with AccountVO, so an AccountWithStatusVO or any other subclass instance may be stored
     * here.
     */
    public static final BasicProperty<AccountVO, BaseAccountLimitVO> ACCOUNT = new BasicProperty<>(BaseAccountLimitVO.class, "account", AccountVO.class, BaseAccountLimitVO::getAccount, BaseAccountLimitVO::setAccount);
    public static final BasicProperty<CurrencyVO, BaseAccountLimitVO> CURRENCY = new BasicProperty<>(BaseAccountLimitVO.class, "currency", CurrencyVO.class, BaseAccountLimitVO::getCurrency, BaseAccountLimitVO::setCurrency);
    /**
     * The six amount constants are typed BigDecimal and the six flag constants Boolean. Each
     * string name matches its field name, such as customCreditLimit, and the accessor pair passed
     * with it.
     */
    public static final BasicProperty<BigDecimal, BaseAccountLimitVO> CUSTOM_CREDIT_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "customCreditLimit", BigDecimal.class, BaseAccountLimitVO::getCustomCreditLimit, BaseAccountLimitVO::setCustomCreditLimit);
    public static final BasicProperty<BigDecimal, BaseAccountLimitVO> CUSTOM_PAYMENT_AMOUNT_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "customPaymentAmountLimit", BigDecimal.class, BaseAccountLimitVO::getCustomPaymentAmountLimit, BaseAccountLimitVO::setCustomPaymentAmountLimit);
    public static final BasicProperty<BigDecimal, BaseAccountLimitVO> CUSTOM_PAYMENT_AMOUNT_PER_DAY_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "customPaymentAmountPerDayLimit", BigDecimal.class, BaseAccountLimitVO::getCustomPaymentAmountPerDayLimit, BaseAccountLimitVO::setCustomPaymentAmountPerDayLimit);
    public static final BasicProperty<BigDecimal, BaseAccountLimitVO> CUSTOM_PAYMENT_AMOUNT_PER_MONTH_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "customPaymentAmountPerMonthLimit", BigDecimal.class, BaseAccountLimitVO::getCustomPaymentAmountPerMonthLimit, BaseAccountLimitVO::setCustomPaymentAmountPerMonthLimit);
    public static final BasicProperty<BigDecimal, BaseAccountLimitVO> CUSTOM_PAYMENT_AMOUNT_PER_WEEK_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "customPaymentAmountPerWeekLimit", BigDecimal.class, BaseAccountLimitVO::getCustomPaymentAmountPerWeekLimit, BaseAccountLimitVO::setCustomPaymentAmountPerWeekLimit);
    public static final BasicProperty<BigDecimal, BaseAccountLimitVO> CUSTOM_UPPER_CREDIT_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "customUpperCreditLimit", BigDecimal.class, BaseAccountLimitVO::getCustomUpperCreditLimit, BaseAccountLimitVO::setCustomUpperCreditLimit);
    /**
     * The flag constants are declared Boolean while the fields are primitive; the getter's
     * primitive result is boxed, so a value read through these constants comes from a boolean that
     * cannot be null.
     */
    public static final BasicProperty<Boolean, BaseAccountLimitVO> HAS_CUSTOM_CREDIT_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "hasCustomCreditLimit", Boolean.class, BaseAccountLimitVO::isHasCustomCreditLimit, BaseAccountLimitVO::setHasCustomCreditLimit);
    public static final BasicProperty<Boolean, BaseAccountLimitVO> HAS_CUSTOM_PAYMENT_AMOUNT_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "hasCustomPaymentAmountLimit", Boolean.class, BaseAccountLimitVO::isHasCustomPaymentAmountLimit, BaseAccountLimitVO::setHasCustomPaymentAmountLimit);
    public static final BasicProperty<Boolean, BaseAccountLimitVO> HAS_CUSTOM_PAYMENT_AMOUNT_PER_DAY_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "hasCustomPaymentAmountPerDayLimit", Boolean.class, BaseAccountLimitVO::isHasCustomPaymentAmountPerDayLimit, BaseAccountLimitVO::setHasCustomPaymentAmountPerDayLimit);
    public static final BasicProperty<Boolean, BaseAccountLimitVO> HAS_CUSTOM_PAYMENT_AMOUNT_PER_MONTH_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "hasCustomPaymentAmountPerMonthLimit", Boolean.class, BaseAccountLimitVO::isHasCustomPaymentAmountPerMonthLimit, BaseAccountLimitVO::setHasCustomPaymentAmountPerMonthLimit);
    public static final BasicProperty<Boolean, BaseAccountLimitVO> HAS_CUSTOM_PAYMENT_AMOUNT_PER_WEEK_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "hasCustomPaymentAmountPerWeekLimit", Boolean.class, BaseAccountLimitVO::isHasCustomPaymentAmountPerWeekLimit, BaseAccountLimitVO::setHasCustomPaymentAmountPerWeekLimit);
    public static final BasicProperty<Boolean, BaseAccountLimitVO> HAS_CUSTOM_UPPER_CREDIT_LIMIT = new BasicProperty<>(BaseAccountLimitVO.class, "hasCustomUpperCreditLimit", Boolean.class, BaseAccountLimitVO::isHasCustomUpperCreditLimit, BaseAccountLimitVO::setHasCustomUpperCreditLimit);

    /**
     * Null until set; setAccount stores the reference it is given without copying, so later
     * changes to that AccountVO show here too.
     */
    private AccountVO account;
    /**
     * Held independently of account.getCurrency(); setting one does not change the other.
     */
    private CurrencyVO currency;
    /**
     * Paired with hasCustomCreditLimit. It is null until set and keeps its value even when the
     * flag is false, so a value here says nothing about whether the flag is on.
     */
    private BigDecimal customCreditLimit;
    /**
     * The payment limit without a period sits beside per-day, per-week and per-month variants.
     * Each variant pairs with the flag that has the same suffix.
     */
    private BigDecimal customPaymentAmountLimit;
    private BigDecimal customPaymentAmountPerDayLimit;
    private BigDecimal customPaymentAmountPerMonthLimit;
    private BigDecimal customPaymentAmountPerWeekLimit;
    private BigDecimal customUpperCreditLimit;
    /**
     * Primitive flags default to false, so a fresh instance reports no custom limit of any kind
     * before any setter is called.
     */
    private boolean hasCustomCreditLimit;
    private boolean hasCustomPaymentAmountLimit;
    private boolean hasCustomPaymentAmountPerDayLimit;
    private boolean hasCustomPaymentAmountPerMonthLimit;
    private boolean hasCustomPaymentAmountPerWeekLimit;
    private boolean hasCustomUpperCreditLimit;

    public AccountVO getAccount() {
        return account;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public BigDecimal getCustomCreditLimit() {
        return customCreditLimit;
    }

    public BigDecimal getCustomPaymentAmountLimit() {
        return customPaymentAmountLimit;
    }

    public BigDecimal getCustomPaymentAmountPerDayLimit() {
        return customPaymentAmountPerDayLimit;
    }

    public BigDecimal getCustomPaymentAmountPerMonthLimit() {
        return customPaymentAmountPerMonthLimit;
    }

    public BigDecimal getCustomPaymentAmountPerWeekLimit() {
        return customPaymentAmountPerWeekLimit;
    }

    public BigDecimal getCustomUpperCreditLimit() {
        return customUpperCreditLimit;
    }

    /**
     * Named isHas... because the property is hasCustomCreditLimit and boolean getters take the is
     * prefix; HAS_CUSTOM_CREDIT_LIMIT refers to this method.
     */
    public boolean isHasCustomCreditLimit() {
        return hasCustomCreditLimit;
    }

    public boolean isHasCustomPaymentAmountLimit() {
        return hasCustomPaymentAmountLimit;
    }

    public boolean isHasCustomPaymentAmountPerDayLimit() {
        return hasCustomPaymentAmountPerDayLimit;
    }

    public boolean isHasCustomPaymentAmountPerMonthLimit() {
        return hasCustomPaymentAmountPerMonthLimit;
    }

    public boolean isHasCustomPaymentAmountPerWeekLimit() {
        return hasCustomPaymentAmountPerWeekLimit;
    }

    /**
     * Like the other flag getters, returns the stored primitive, which is false unless
     * setHasCustomUpperCreditLimit(true) was called.
     */
    public boolean isHasCustomUpperCreditLimit() {
        return hasCustomUpperCreditLimit;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    /**
     * Stores the amount as given, null included, without touching hasCustomCreditLimit; for
     * example, setting 500 on a new instance leaves the flag false.
     */
    public void setCustomCreditLimit(final BigDecimal customCreditLimit) {
        this.customCreditLimit = customCreditLimit;
    }

    public void setCustomPaymentAmountLimit(final BigDecimal customPaymentAmountLimit) {
        this.customPaymentAmountLimit = customPaymentAmountLimit;
    }

    public void setCustomPaymentAmountPerDayLimit(final BigDecimal customPaymentAmountPerDayLimit) {
        this.customPaymentAmountPerDayLimit = customPaymentAmountPerDayLimit;
    }

    public void setCustomPaymentAmountPerMonthLimit(final BigDecimal customPaymentAmountPerMonthLimit) {
        this.customPaymentAmountPerMonthLimit = customPaymentAmountPerMonthLimit;
    }

    public void setCustomPaymentAmountPerWeekLimit(final BigDecimal customPaymentAmountPerWeekLimit) {
        this.customPaymentAmountPerWeekLimit = customPaymentAmountPerWeekLimit;
    }

    /**
     * Accepts any BigDecimal, zero or negative included, and checks no bound against
     * customCreditLimit.
     */
    public void setCustomUpperCreditLimit(final BigDecimal customUpperCreditLimit) {
        this.customUpperCreditLimit = customUpperCreditLimit;
    }

    /**
     * Only changes the flag; customCreditLimit keeps whatever amount it held, so clearing the flag
     * does not clear the amount.
     */
    public void setHasCustomCreditLimit(final boolean hasCustomCreditLimit) {
        this.hasCustomCreditLimit = hasCustomCreditLimit;
    }

    public void setHasCustomPaymentAmountLimit(final boolean hasCustomPaymentAmountLimit) {
        this.hasCustomPaymentAmountLimit = hasCustomPaymentAmountLimit;
    }

    public void setHasCustomPaymentAmountPerDayLimit(final boolean hasCustomPaymentAmountPerDayLimit) {
        this.hasCustomPaymentAmountPerDayLimit = hasCustomPaymentAmountPerDayLimit;
    }

    public void setHasCustomPaymentAmountPerMonthLimit(final boolean hasCustomPaymentAmountPerMonthLimit) {
        this.hasCustomPaymentAmountPerMonthLimit = hasCustomPaymentAmountPerMonthLimit;
    }

    public void setHasCustomPaymentAmountPerWeekLimit(final boolean hasCustomPaymentAmountPerWeekLimit) {
        this.hasCustomPaymentAmountPerWeekLimit = hasCustomPaymentAmountPerWeekLimit;
    }

    /**
     * Like every setter in this class, assigns the value with no validation or side effects.
     */
    public void setHasCustomUpperCreditLimit(final boolean hasCustomUpperCreditLimit) {
        this.hasCustomUpperCreditLimit = hasCustomUpperCreditLimit;
    }
}
