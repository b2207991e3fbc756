/*
 * Data of a system account type, adding to AccountTypeDTO a credit limit, an upper credit limit
 * and a limit type. Each field has a static BasicProperty descriptor naming it and linking its
 * getter and setter.
 */
package org.alnovel.model.banking.accounttypes;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * The data of a system account type
 */
public class SystemAccountTypeDTO extends AccountTypeDTO {

    private static final long serialVersionUID = -1465457516L;

    public static final BasicProperty<BigDecimal, SystemAccountTypeDTO> CREDIT_LIMIT = new BasicProperty<>(SystemAccountTypeDTO.class, "creditLimit", BigDecimal.class, SystemAccountTypeDTO::getCreditLimit, SystemAccountTypeDTO::setCreditLimit);
    /**
     * The limit type can only be LIMITED or UNLIMITED, or null when unset.
     */
    public static final BasicProperty<AccountTypeLimitType, SystemAccountTypeDTO> LIMIT_TYPE = new BasicProperty<>(SystemAccountTypeDTO.class, "limitType", AccountTypeLimitType.class, SystemAccountTypeDTO::getLimitType, SystemAccountTypeDTO::setLimitType);
    public static final BasicProperty<BigDecimal, SystemAccountTypeDTO> UPPER_CREDIT_LIMIT = new BasicProperty<>(SystemAccountTypeDTO.class, "upperCreditLimit", BigDecimal.class, SystemAccountTypeDTO::getUpperCreditLimit, SystemAccountTypeDTO::setUpperCreditLimit);

    /**
     * Amounts are BigDecimal and are stored exactly as given, scale included. For example, 10.0
     * and 10.00 stay distinct values here, and equals tells them apart while compareTo returns 0.
     */
    private BigDecimal creditLimit;
    private AccountTypeLimitType limitType;
    /**
     * The setters store each limit on its own and never compare it with creditLimit.
     */
    private BigDecimal upperCreditLimit;

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public AccountTypeLimitType getLimitType() {
        return limitType;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setLimitType(final AccountTypeLimitType limitType) {
        this.limitType = limitType;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }
}
