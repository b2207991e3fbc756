/*
 * Carries new payment amount limits for one account: an overall maximum and per-day, per-week and
 * per-month maximums, each paired with a ...FromProduct boolean, plus a confirmation password, on
 * top of BaseAccountLimitDTO. Every field has a public static descriptor pairing its name and
 * value class with its getter and setter. Values are stored exactly as given: no limit is checked
 * against another, an amount is not cleared when its flag is true, and the password is not
 * checked. Any such rule has to be applied by the code that consumes this object.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * New payment amount limits of an account
 */
public class AccountPaymentAmountLimitDTO extends BaseAccountLimitDTO {

    private static final long serialVersionUID = 1155540953L;

    public static final BasicProperty<AccountVO, AccountPaymentAmountLimitDTO> ACCOUNT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "account", AccountVO.class, AccountPaymentAmountLimitDTO::getAccount, AccountPaymentAmountLimitDTO::setAccount);
    /**
     * The confirmation password travels in the same object as the limits and is reachable through
     * its descriptor like any other field.
     */
    public static final BasicProperty<String, AccountPaymentAmountLimitDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "confirmationPassword", String.class, AccountPaymentAmountLimitDTO::getConfirmationPassword, AccountPaymentAmountLimitDTO::setConfirmationPassword);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitDTO> MAX_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxLimit", BigDecimal.class, AccountPaymentAmountLimitDTO::getMaxLimit, AccountPaymentAmountLimitDTO::setMaxLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitDTO> MAX_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxLimitFromProduct", Boolean.class, AccountPaymentAmountLimitDTO::isMaxLimitFromProduct, AccountPaymentAmountLimitDTO::setMaxLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitDTO> MAX_PER_DAY_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxPerDayLimit", BigDecimal.class, AccountPaymentAmountLimitDTO::getMaxPerDayLimit, AccountPaymentAmountLimitDTO::setMaxPerDayLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitDTO> MAX_PER_DAY_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxPerDayLimitFromProduct", Boolean.class, AccountPaymentAmountLimitDTO::isMaxPerDayLimitFromProduct, AccountPaymentAmountLimitDTO::setMaxPerDayLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitDTO> MAX_PER_MONTH_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxPerMonthLimit", BigDecimal.class, AccountPaymentAmountLimitDTO::getMaxPerMonthLimit, AccountPaymentAmountLimitDTO::setMaxPerMonthLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitDTO> MAX_PER_MONTH_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxPerMonthLimitFromProduct", Boolean.class, AccountPaymentAmountLimitDTO::isMaxPerMonthLimitFromProduct, AccountPaymentAmountLimitDTO::setMaxPerMonthLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountPaymentAmountLimitDTO> MAX_PER_WEEK_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxPerWeekLimit", BigDecimal.class, AccountPaymentAmountLimitDTO::getMaxPerWeekLimit, AccountPaymentAmountLimitDTO::setMaxPerWeekLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitDTO> MAX_PER_WEEK_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountPaymentAmountLimitDTO.class, "maxPerWeekLimitFromProduct", Boolean.class, AccountPaymentAmountLimitDTO::isMaxPerWeekLimitFromProduct, AccountPaymentAmountLimitDTO::setMaxPerWeekLimitFromProduct);

    private AccountVO account;
    /**
     * Held as a plain String; this class does nothing with it beyond storing it.
     */
    private String confirmationPassword;
    /**
     * The field type allows null; what a null amount means is not decided in this class.
     */
    private BigDecimal maxLimit;
    /**
     * Primitive, false until set; it and maxLimit are independent, so a true flag can sit beside a
     * non-null amount.
     */
    private boolean maxLimitFromProduct;
    /**
     * Each period has its own amount and flag pair; nothing orders the periods, so maxPerDayLimit
     * 100 with maxPerWeekLimit 50 is stored without complaint.
     */
    private BigDecimal maxPerDayLimit;
    private boolean maxPerDayLimitFromProduct;
    /**
     * The monthly pair follows the same rule: amount and flag are set separately and neither
     * resets the other.
     */
    private BigDecimal maxPerMonthLimit;
    private boolean maxPerMonthLimitFromProduct;
    /**
     * The weekly amount is not compared with the daily or monthly amounts here.
     */
    private BigDecimal maxPerWeekLimit;
    private boolean maxPerWeekLimitFromProduct;

    public AccountVO getAccount() {
        return account;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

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

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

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
}
