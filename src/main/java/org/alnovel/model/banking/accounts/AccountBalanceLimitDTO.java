/*
 * Carries a requested change to an account's credit limits: the target account, a credit limit and
 * an upper credit limit, a flag for each limit named for taking it from the product, and a
 * confirmation password. It extends BaseAccountLimitDTO, and its four limit fields and property
 * names match those in AccountBalanceLimitVO name for name.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * New credit limits of an account
 */
public class AccountBalanceLimitDTO extends BaseAccountLimitDTO {

    private static final long serialVersionUID = -1765077765L;

    public static final BasicProperty<AccountVO, AccountBalanceLimitDTO> ACCOUNT = new BasicProperty<>(AccountBalanceLimitDTO.class, "account", AccountVO.class, AccountBalanceLimitDTO::getAccount, AccountBalanceLimitDTO::setAccount);
    /**
     * The password is stored and returned exactly as given, through the same accessor pattern as
     * every other field.
     */
    public static final BasicProperty<String, AccountBalanceLimitDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(AccountBalanceLimitDTO.class, "confirmationPassword", String.class, AccountBalanceLimitDTO::getConfirmationPassword, AccountBalanceLimitDTO::setConfirmationPassword);
    public static final BasicProperty<BigDecimal, AccountBalanceLimitDTO> CREDIT_LIMIT = new BasicProperty<>(AccountBalanceLimitDTO.class, "creditLimit", BigDecimal.class, AccountBalanceLimitDTO::getCreditLimit, AccountBalanceLimitDTO::setCreditLimit);
    /**
     * The two FROM_PRODUCT constants are Boolean-typed but bound to primitive fields, so a new DTO
     * reports false for both flags.
     */
    public static final BasicProperty<Boolean, AccountBalanceLimitDTO> CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountBalanceLimitDTO.class, "creditLimitFromProduct", Boolean.class, AccountBalanceLimitDTO::isCreditLimitFromProduct, AccountBalanceLimitDTO::setCreditLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountBalanceLimitDTO> UPPER_CREDIT_LIMIT = new BasicProperty<>(AccountBalanceLimitDTO.class, "upperCreditLimit", BigDecimal.class, AccountBalanceLimitDTO::getUpperCreditLimit, AccountBalanceLimitDTO::setUpperCreditLimit);
    public static final BasicProperty<Boolean, AccountBalanceLimitDTO> UPPER_CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountBalanceLimitDTO.class, "upperCreditLimitFromProduct", Boolean.class, AccountBalanceLimitDTO::isUpperCreditLimitFromProduct, AccountBalanceLimitDTO::setUpperCreditLimitFromProduct);

    private AccountVO account;
    private String confirmationPassword;
    /**
     * The two limits are independent BigDecimal fields. Nothing in this class enforces an order
     * between them or ties either one to its from-product flag, so a DTO can hold an explicit
     * limit while that limit's flag is also true.
     */
    private BigDecimal creditLimit;
    /**
     * This is a primitive, so it stays false unless the setter is called.
     */
    private boolean creditLimitFromProduct;
    private BigDecimal upperCreditLimit;
    /**
     * This is a primitive, so it stays false unless the setter is called.
     */
    private boolean upperCreditLimitFromProduct;

    public AccountVO getAccount() {
        return account;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public boolean isCreditLimitFromProduct() {
        return creditLimitFromProduct;
    }

    public boolean isUpperCreditLimitFromProduct() {
        return upperCreditLimitFromProduct;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    /**
     * Stores the amount unchanged, keeping its scale. For example, new BigDecimal("100.00") keeps
     * scale 2 and is not equal under equals to new BigDecimal("100").
     */
    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitFromProduct(final boolean creditLimitFromProduct) {
        this.creditLimitFromProduct = creditLimitFromProduct;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    public void setUpperCreditLimitFromProduct(final boolean upperCreditLimitFromProduct) {
        this.upperCreditLimitFromProduct = upperCreditLimitFromProduct;
    }
}
