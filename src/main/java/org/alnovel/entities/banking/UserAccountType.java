package org.alnovel.entities.banking;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;

import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * The type of user accounts. Each user whose products grant the type gets an account of it.
 */
@Entity
@DiscriminatorValue("USER")
public class UserAccountType extends AccountType {

    private static final long serialVersionUID = 8426735413512470712L;

    /**
     * The balances between which the users with balances are shown as medium, the default of the search
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "min", column = @Column(name = "default_yellow_balance_min")),
            @AttributeOverride(name = "max", column = @Column(name = "default_yellow_balance_max")) })
    private IntegerRange defaultYellowBalanceRange;

    public IntegerRange getDefaultYellowBalanceRange() {
        return defaultYellowBalanceRange;
    }

    public void setDefaultYellowBalanceRange(final IntegerRange defaultYellowBalanceRange) {
        this.defaultYellowBalanceRange = defaultYellowBalanceRange;
    }

    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.USER;
    }
}
