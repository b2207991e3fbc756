package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToOne;
import javax.persistence.Transient;

import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * The type of a system account. Each system account type has exactly one account, which keeps the limits.
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemAccountType extends AccountType {

    private static final long serialVersionUID = -1738221627407734567L;

    @OneToOne(mappedBy = "type")
    private SystemAccount account;

    /**
     * The limits are kept on the account. These hold the values being edited, or copied from the account.
     */
    @Transient
    private BigDecimal creditLimit;
    @Transient
    private BigDecimal upperCreditLimit;

    public SystemAccount getAccount() {
        return account;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public void setAccount(final SystemAccount account) {
        this.account = account;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.SYSTEM;
    }
}
