/*
 * Carries, as a mutable bean, the data for showing and changing an account's payment amount
 * limits: a list of log entries, a password input, the limit DTO, an editable flag and four
 * BigDecimal amounts. Every field can be reached two ways: through its getter and setter, and
 * through a public static property constant that pairs the field name with those accessors for
 * code that works on properties generically. The four amounts are plain nullable BigDecimal values
 * with no currency attached here, unlike the CurrencyAmountDTO amounts of the balance limit bean.
 * Nothing in this class orders them or checks them against each other.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * What is needed to show and change the payment amount limits of a user account
 */
public class UserAccountPaymentAmountLimitData extends Bean {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = 277401864L;

    /**
     * A ListProperty whose value class is the element type AccountPaymentAmountLimitLogVO, not
     * List itself.
     */
    public static final ListProperty<AccountPaymentAmountLimitLogVO, UserAccountPaymentAmountLimitData> ACCOUNT_PAYMENT_AMOUNT_LIMIT_LOGS = new ListProperty<>(UserAccountPaymentAmountLimitData.class, "accountPaymentAmountLimitLogs", AccountPaymentAmountLimitLogVO.class, UserAccountPaymentAmountLimitData::getAccountPaymentAmountLimitLogs, UserAccountPaymentAmountLimitData::setAccountPaymentAmountLimitLogs);
    public static final BasicProperty<PasswordInputDTO, UserAccountPaymentAmountLimitData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "confirmationPasswordInput", PasswordInputDTO.class, UserAccountPaymentAmountLimitData::getConfirmationPasswordInput, UserAccountPaymentAmountLimitData::setConfirmationPasswordInput);
    public static final BasicProperty<AccountPaymentAmountLimitDTO, UserAccountPaymentAmountLimitData> DTO = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "dto", AccountPaymentAmountLimitDTO.class, UserAccountPaymentAmountLimitData::getDto, UserAccountPaymentAmountLimitData::setDto);
    /**
     * Typed Boolean over a primitive field: reads box the value, and a null written through this
     * constant cannot be unboxed into the setter.
     */
    public static final BasicProperty<Boolean, UserAccountPaymentAmountLimitData> EDITABLE = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "editable", Boolean.class, UserAccountPaymentAmountLimitData::isEditable, UserAccountPaymentAmountLimitData::setEditable);
    /**
     * Each amount constant passes its BigDecimal through untouched, with no scale, rounding or
     * sign imposed, so 100 and 100.00 stay distinct values under BigDecimal.equals.
     */
    public static final BasicProperty<BigDecimal, UserAccountPaymentAmountLimitData> PRODUCTS_MAX_LIMIT = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "productsMaxLimit", BigDecimal.class, UserAccountPaymentAmountLimitData::getProductsMaxLimit, UserAccountPaymentAmountLimitData::setProductsMaxLimit);
    public static final BasicProperty<BigDecimal, UserAccountPaymentAmountLimitData> PRODUCTS_MAX_PER_DAY_LIMIT = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "productsMaxPerDayLimit", BigDecimal.class, UserAccountPaymentAmountLimitData::getProductsMaxPerDayLimit, UserAccountPaymentAmountLimitData::setProductsMaxPerDayLimit);
    public static final BasicProperty<BigDecimal, UserAccountPaymentAmountLimitData> PRODUCTS_MAX_PER_MONTH_LIMIT = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "productsMaxPerMonthLimit", BigDecimal.class, UserAccountPaymentAmountLimitData::getProductsMaxPerMonthLimit, UserAccountPaymentAmountLimitData::setProductsMaxPerMonthLimit);
    public static final BasicProperty<BigDecimal, UserAccountPaymentAmountLimitData> PRODUCTS_MAX_PER_WEEK_LIMIT = new BasicProperty<>(UserAccountPaymentAmountLimitData.class, "productsMaxPerWeekLimit", BigDecimal.class, UserAccountPaymentAmountLimitData::getProductsMaxPerWeekLimit, UserAccountPaymentAmountLimitData::setProductsMaxPerWeekLimit);

    private List<AccountPaymentAmountLimitLogVO> accountPaymentAmountLimitLogs;
    private PasswordInputDTO confirmationPasswordInput;
    private AccountPaymentAmountLimitDTO dto;
    /**
     * Primitive, so a freshly built bean reports false until setEditable is called.
     */
    private boolean editable;
    private BigDecimal productsMaxLimit;
    private BigDecimal productsMaxPerDayLimit;
    private BigDecimal productsMaxPerMonthLimit;
    private BigDecimal productsMaxPerWeekLimit;

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this bean.
     */
    public List<AccountPaymentAmountLimitLogVO> getAccountPaymentAmountLimitLogs() {
        return accountPaymentAmountLimitLogs;
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public AccountPaymentAmountLimitDTO getDto() {
        return dto;
    }

    public BigDecimal getProductsMaxLimit() {
        return productsMaxLimit;
    }

    public BigDecimal getProductsMaxPerDayLimit() {
        return productsMaxPerDayLimit;
    }

    public BigDecimal getProductsMaxPerMonthLimit() {
        return productsMaxPerMonthLimit;
    }

    public BigDecimal getProductsMaxPerWeekLimit() {
        return productsMaxPerWeekLimit;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Stores the caller's list reference as is; null is accepted and later returned by the getter.
     */
    public void setAccountPaymentAmountLimitLogs(final List<AccountPaymentAmountLimitLogVO> accountPaymentAmountLimitLogs) {
        this.accountPaymentAmountLimitLogs = accountPaymentAmountLimitLogs;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setDto(final AccountPaymentAmountLimitDTO dto) {
        this.dto = dto;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setProductsMaxLimit(final BigDecimal productsMaxLimit) {
        this.productsMaxLimit = productsMaxLimit;
    }

    public void setProductsMaxPerDayLimit(final BigDecimal productsMaxPerDayLimit) {
        this.productsMaxPerDayLimit = productsMaxPerDayLimit;
    }

    public void setProductsMaxPerMonthLimit(final BigDecimal productsMaxPerMonthLimit) {
        this.productsMaxPerMonthLimit = productsMaxPerMonthLimit;
    }

    public void setProductsMaxPerWeekLimit(final BigDecimal productsMaxPerWeekLimit) {
        this.productsMaxPerWeekLimit = productsMaxPerWeekLimit;
    }
}
