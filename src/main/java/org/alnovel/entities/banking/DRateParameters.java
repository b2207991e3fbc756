package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The parameters of the D-rate, the number of days the balance of an account still lasts before it expires
 */
@Entity
@DiscriminatorValue("D_RATE")
public class DRateParameters extends RateParameters {

    private static final long serialVersionUID = -5064802040338264421L;

    @Column(name = "interest_rate", precision = 21, scale = 6)
    private BigDecimal interestRate;

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(final BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

}
