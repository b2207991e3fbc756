package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * What is needed to show and change the credit limits of a user account
 */
public class UserAccountBalanceLimitData extends Bean {

    private static final long serialVersionUID = 791380964L;

    public static final ListProperty<AccountBalanceLimitLogVO, UserAccountBalanceLimitData> ACCOUNT_LIMIT_LOG = new ListProperty<>(UserAccountBalanceLimitData.class, "accountLimitLog", AccountBalanceLimitLogVO.class, UserAccountBalanceLimitData::getAccountLimitLog, UserAccountBalanceLimitData::setAccountLimitLog);
    public static final BasicProperty<PasswordInputDTO, UserAccountBalanceLimitData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(UserAccountBalanceLimitData.class, "confirmationPasswordInput", PasswordInputDTO.class, UserAccountBalanceLimitData::getConfirmationPasswordInput, UserAccountBalanceLimitData::setConfirmationPasswordInput);
    public static final BasicProperty<AccountBalanceLimitDTO, UserAccountBalanceLimitData> DTO = new BasicProperty<>(UserAccountBalanceLimitData.class, "dto", AccountBalanceLimitDTO.class, UserAccountBalanceLimitData::getDto, UserAccountBalanceLimitData::setDto);
    public static final BasicProperty<Boolean, UserAccountBalanceLimitData> EDITABLE = new BasicProperty<>(UserAccountBalanceLimitData.class, "editable", Boolean.class, UserAccountBalanceLimitData::isEditable, UserAccountBalanceLimitData::setEditable);
    public static final BasicProperty<BigDecimal, UserAccountBalanceLimitData> PRODUCTS_CREDIT_LIMIT = new BasicProperty<>(UserAccountBalanceLimitData.class, "productsCreditLimit", BigDecimal.class, UserAccountBalanceLimitData::getProductsCreditLimit, UserAccountBalanceLimitData::setProductsCreditLimit);
    public static final BasicProperty<BigDecimal, UserAccountBalanceLimitData> PRODUCTS_UPPER_CREDIT_LIMIT = new BasicProperty<>(UserAccountBalanceLimitData.class, "productsUpperCreditLimit", BigDecimal.class, UserAccountBalanceLimitData::getProductsUpperCreditLimit, UserAccountBalanceLimitData::setProductsUpperCreditLimit);

    private List<AccountBalanceLimitLogVO> accountLimitLog;
    private PasswordInputDTO confirmationPasswordInput;
    private AccountBalanceLimitDTO dto;
    private boolean editable;
    private BigDecimal productsCreditLimit;
    private BigDecimal productsUpperCreditLimit;

    public List<AccountBalanceLimitLogVO> getAccountLimitLog() {
        return accountLimitLog;
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public AccountBalanceLimitDTO getDto() {
        return dto;
    }

    public BigDecimal getProductsCreditLimit() {
        return productsCreditLimit;
    }

    public BigDecimal getProductsUpperCreditLimit() {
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

    public void setProductsCreditLimit(final BigDecimal productsCreditLimit) {
        this.productsCreditLimit = productsCreditLimit;
    }

    public void setProductsUpperCreditLimit(final BigDecimal productsUpperCreditLimit) {
        this.productsUpperCreditLimit = productsUpperCreditLimit;
    }
}
