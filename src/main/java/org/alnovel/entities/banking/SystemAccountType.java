package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToOne;
import javax.persistence.Transient;

import org.alnovel.model.banking.accounttypes.AccountTypeNature;

import lombok.Getter;
import lombok.Setter;

/**
 * The type of a system account. Each system account type has exactly one account, which keeps the limits.
 */
@Entity
@DiscriminatorValue("SYSTEM")
@Getter
@Setter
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

    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.SYSTEM;
    }
}
