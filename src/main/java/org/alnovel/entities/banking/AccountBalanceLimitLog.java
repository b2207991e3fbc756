package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A change of the credit limits of an account. A null limit means unlimited.
 */
@Entity
@DiscriminatorValue("BALANCE")
@Getter
@Setter
public class AccountBalanceLimitLog extends BaseAccountLimitLog {

    private static final long serialVersionUID = -2089203536961180493L;

    @Column(name = "credit_limit", precision = 21, scale = 6)
    private BigDecimal creditLimit;

    @Column(name = "credit_limit_from_product")
    private Boolean creditLimitFromProduct;

    @Column(name = "upper_credit_limit", precision = 21, scale = 6)
    private BigDecimal upperCreditLimit;

    @Column(name = "upper_credit_limit_from_product")
    private Boolean upperCreditLimitFromProduct;
}
