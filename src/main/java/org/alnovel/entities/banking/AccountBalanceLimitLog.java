/*
 * JPA subclass of BaseAccountLimitLog, stored under the discriminator BALANCE, that records a
 * lower and an upper credit limit, each with a boolean beside it. Limits and flags are plain
 * stored fields, and no rule here links a value to its flag.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A change of the credit limits of an account. A null limit means unlimited.
 */
@Entity
@DiscriminatorValue("BALANCE")
public class AccountBalanceLimitLog extends BaseAccountLimitLog {

    private static final long serialVersionUID = -2089203536961180493L;

    /**
     * Same precision 21 and scale 6 as the credit limit columns of Account.
     */
    @Column(name = "credit_limit", precision = 21, scale = 6)
    private BigDecimal creditLimit;

    /**
     * Independent of creditLimit, since no setter here derives one from the other.
     */
    @Column(name = "credit_limit_from_product")
    private boolean creditLimitFromProduct;

    /**
     * Nullable like creditLimit, with the same precision and scale.
     */
    @Column(name = "upper_credit_limit", precision = 21, scale = 6)
    private BigDecimal upperCreditLimit;

    /**
     * Flag for upperCreditLimit, likewise set on its own.
     */
    @Column(name = "upper_credit_limit_from_product")
    private boolean upperCreditLimitFromProduct;

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public boolean isCreditLimitFromProduct() {
        return creditLimitFromProduct;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public boolean isUpperCreditLimitFromProduct() {
        return upperCreditLimitFromProduct;
    }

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
