/*
 * Holds an account's current credit limits: a credit limit and an upper credit limit, each with a
 * flag named for coming from the product. It extends BaseAccountLimitVO. Its four fields and
 * property names are the same as the limit part of AccountBalanceLimitDTO, without that class's
 * account and confirmation password, so the two classes line up property by property.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * The current credit limits of an account
 */
public class AccountBalanceLimitVO extends BaseAccountLimitVO {

    private static final long serialVersionUID = -633833591L;

    /**
     * Each constant binds a name string and value class to the accessor pair. Because these
     * strings match those of AccountBalanceLimitDTO, code that works by property name sees the
     * same four names in both classes.
     */
    public static final BasicProperty<BigDecimal, AccountBalanceLimitVO> CREDIT_LIMIT = new BasicProperty<>(AccountBalanceLimitVO.class, "creditLimit", BigDecimal.class, AccountBalanceLimitVO::getCreditLimit, AccountBalanceLimitVO::setCreditLimit);
    public static final BasicProperty<Boolean, AccountBalanceLimitVO> CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountBalanceLimitVO.class, "creditLimitFromProduct", Boolean.class, AccountBalanceLimitVO::isCreditLimitFromProduct, AccountBalanceLimitVO::setCreditLimitFromProduct);
    public static final BasicProperty<BigDecimal, AccountBalanceLimitVO> UPPER_CREDIT_LIMIT = new BasicProperty<>(AccountBalanceLimitVO.class, "upperCreditLimit", BigDecimal.class, AccountBalanceLimitVO::getUpperCreditLimit, AccountBalanceLimitVO::setUpperCreditLimit);
    public static final BasicProperty<Boolean, AccountBalanceLimitVO> UPPER_CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountBalanceLimitVO.class, "upperCreditLimitFromProduct", Boolean.class, AccountBalanceLimitVO::isUpperCreditLimitFromProduct, AccountBalanceLimitVO::setUpperCreditLimitFromProduct);

    /**
     * Both limits are null until set. A null limit is a different state from a zero limit, so
     * readers must tell the two apart.
     */
    private BigDecimal creditLimit;
    /**
     * This is a primitive, so it defaults to false.
     */
    private boolean creditLimitFromProduct;
    private BigDecimal upperCreditLimit;
    /**
     * This is a primitive, so it defaults to false.
     */
    private boolean upperCreditLimitFromProduct;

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

    /**
     * Stores the amount as given, keeping its scale. For example, 0 and 0.00 are unequal under
     * equals but compare as 0 under compareTo.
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
