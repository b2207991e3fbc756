/*
 * Describes one account to be set up while a user is registered: its number as a string, its
 * account type, and two BigDecimal limits, each paired with a boolean flag. Like the other beans,
 * it exposes every field through a getter, a setter and a static property constant that binds the
 * field name to them. The class does not link a flag to its amount: setting a flag leaves the
 * amount unchanged, and setting an amount leaves the flag unchanged. Any rule between them is up
 * to the code that fills or reads this object.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * The number and limits of an account of a user being registered
 */
public class UserRegistrationAccountConfigurationVO extends Bean {

    /**
     * Serialization version id of this class; instances serialized under one value do not
     * deserialize under another.
     */
    private static final long serialVersionUID = -883272313L;

    public static final BasicProperty<String, UserRegistrationAccountConfigurationVO> ACCOUNT_NUMBER = new BasicProperty<>(UserRegistrationAccountConfigurationVO.class, "accountNumber", String.class, UserRegistrationAccountConfigurationVO::getAccountNumber, UserRegistrationAccountConfigurationVO::setAccountNumber);
    public static final BasicProperty<AccountTypeVO, UserRegistrationAccountConfigurationVO> ACCOUNT_TYPE = new BasicProperty<>(UserRegistrationAccountConfigurationVO.class, "accountType", AccountTypeVO.class, UserRegistrationAccountConfigurationVO::getAccountType, UserRegistrationAccountConfigurationVO::setAccountType);
    /**
     * Both limit amounts are nullable BigDecimal values that the setters store without checks, so
     * a negative figure, or a creditLimit above upperCreditLimit, is kept as given.
     */
    public static final BasicProperty<BigDecimal, UserRegistrationAccountConfigurationVO> CREDIT_LIMIT = new BasicProperty<>(UserRegistrationAccountConfigurationVO.class, "creditLimit", BigDecimal.class, UserRegistrationAccountConfigurationVO::getCreditLimit, UserRegistrationAccountConfigurationVO::setCreditLimit);
    /**
     * Typed Boolean over a primitive field: until the setter runs the flag reads false, and a null
     * written through this constant cannot be unboxed.
     */
    public static final BasicProperty<Boolean, UserRegistrationAccountConfigurationVO> CREDIT_LIMIT_FROM_PRODUCTS = new BasicProperty<>(UserRegistrationAccountConfigurationVO.class, "creditLimitFromProducts", Boolean.class, UserRegistrationAccountConfigurationVO::isCreditLimitFromProducts, UserRegistrationAccountConfigurationVO::setCreditLimitFromProducts);
    public static final BasicProperty<BigDecimal, UserRegistrationAccountConfigurationVO> UPPER_CREDIT_LIMIT = new BasicProperty<>(UserRegistrationAccountConfigurationVO.class, "upperCreditLimit", BigDecimal.class, UserRegistrationAccountConfigurationVO::getUpperCreditLimit, UserRegistrationAccountConfigurationVO::setUpperCreditLimit);
    public static final BasicProperty<Boolean, UserRegistrationAccountConfigurationVO> UPPER_CREDIT_LIMIT_FROM_PRODUCTS = new BasicProperty<>(UserRegistrationAccountConfigurationVO.class, "upperCreditLimitFromProducts", Boolean.class, UserRegistrationAccountConfigurationVO::isUpperCreditLimitFromProducts, UserRegistrationAccountConfigurationVO::setUpperCreditLimitFromProducts);

    /**
     * Plain String with no format or length check in this class; any value, null included, is
     * stored unchanged.
     */
    private String accountNumber;
    private AccountTypeVO accountType;
    private BigDecimal creditLimit;
    private boolean creditLimitFromProducts;
    private BigDecimal upperCreditLimit;
    private boolean upperCreditLimitFromProducts;

    public String getAccountNumber() {
        return accountNumber;
    }

    public AccountTypeVO getAccountType() {
        return accountType;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public boolean isCreditLimitFromProducts() {
        return creditLimitFromProducts;
    }

    public boolean isUpperCreditLimitFromProducts() {
        return upperCreditLimitFromProducts;
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(final AccountTypeVO accountType) {
        this.accountType = accountType;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitFromProducts(final boolean creditLimitFromProducts) {
        this.creditLimitFromProducts = creditLimitFromProducts;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    public void setUpperCreditLimitFromProducts(final boolean upperCreditLimitFromProducts) {
        this.upperCreditLimitFromProducts = upperCreditLimitFromProducts;
    }
}
