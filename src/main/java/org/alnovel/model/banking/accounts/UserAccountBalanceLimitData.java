/*
 * Holds, as a mutable bean, what a screen needs to show and change an account's balance limits: a
 * list of log entries, a password input, the limit DTO, an editable flag and two currency amounts.
 * Each field has a plain getter and setter. Each also has a public static property constant that
 * binds the field name to that getter and setter, so code holding a constant can read or write the
 * field on any instance. No field is initialized, so the object fields read as null and editable
 * reads as false until they are set.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What is needed to show and change the credit limits of a user account
 */
public class UserAccountBalanceLimitData extends Bean {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = 791380964L;

    /**
     * The name string is passed separately from the method references, so renaming the field or
     * its accessors leaves this string unchanged unless it is edited too.
     */
    public static final ListProperty<AccountBalanceLimitLogVO, UserAccountBalanceLimitData> ACCOUNT_LIMIT_LOG = new ListProperty<>(UserAccountBalanceLimitData.class, "accountLimitLog", AccountBalanceLimitLogVO.class, UserAccountBalanceLimitData::getAccountLimitLog, UserAccountBalanceLimitData::setAccountLimitLog);
    public static final BasicProperty<PasswordInputDTO, UserAccountBalanceLimitData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(UserAccountBalanceLimitData.class, "confirmationPasswordInput", PasswordInputDTO.class, UserAccountBalanceLimitData::getConfirmationPasswordInput, UserAccountBalanceLimitData::setConfirmationPasswordInput);
    public static final BasicProperty<AccountBalanceLimitDTO, UserAccountBalanceLimitData> DTO = new BasicProperty<>(UserAccountBalanceLimitData.class, "dto", AccountBalanceLimitDTO.class, UserAccountBalanceLimitData::getDto, UserAccountBalanceLimitData::setDto);
    /**
     * Typed Boolean while the field is a primitive boolean: reads box the value, and a null
     * written through this constant cannot be unboxed into the setter.
     */
    public static final BasicProperty<Boolean, UserAccountBalanceLimitData> EDITABLE = new BasicProperty<>(UserAccountBalanceLimitData.class, "editable", Boolean.class, UserAccountBalanceLimitData::isEditable, UserAccountBalanceLimitData::setEditable);
    public static final BasicProperty<CurrencyAmountDTO, UserAccountBalanceLimitData> PRODUCTS_CREDIT_LIMIT = new BasicProperty<>(UserAccountBalanceLimitData.class, "productsCreditLimit", CurrencyAmountDTO.class, UserAccountBalanceLimitData::getProductsCreditLimit, UserAccountBalanceLimitData::setProductsCreditLimit);
    public static final BasicProperty<CurrencyAmountDTO, UserAccountBalanceLimitData> PRODUCTS_UPPER_CREDIT_LIMIT = new BasicProperty<>(UserAccountBalanceLimitData.class, "productsUpperCreditLimit", CurrencyAmountDTO.class, UserAccountBalanceLimitData::getProductsUpperCreditLimit, UserAccountBalanceLimitData::setProductsUpperCreditLimit);

    private List<AccountBalanceLimitLogVO> accountLimitLog;
    private PasswordInputDTO confirmationPasswordInput;
    private AccountBalanceLimitDTO dto;
    private boolean editable;
    private CurrencyAmountDTO productsCreditLimit;
    private CurrencyAmountDTO productsUpperCreditLimit;

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this bean.
     */
    public List<AccountBalanceLimitLogVO> getAccountLimitLog() {
        return accountLimitLog;
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public AccountBalanceLimitDTO getDto() {
        return dto;
    }

    public CurrencyAmountDTO getProductsCreditLimit() {
        return productsCreditLimit;
    }

    public CurrencyAmountDTO getProductsUpperCreditLimit() {
        return productsUpperCreditLimit;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAccountLimitLog(final List<AccountBalanceLimitLogVO> accountLimitLog) {
        this.accountLimitLog = accountLimitLog;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setDto(final AccountBalanceLimitDTO dto) {
        this.dto = dto;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setProductsCreditLimit(final CurrencyAmountDTO productsCreditLimit) {
        this.productsCreditLimit = productsCreditLimit;
    }

    public void setProductsUpperCreditLimit(final CurrencyAmountDTO productsUpperCreditLimit) {
        this.productsUpperCreditLimit = productsUpperCreditLimit;
    }
}
