package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;

/**
 * The account of a system account type. Each system account type has exactly one.
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemAccount extends Account {

    private static final long serialVersionUID = 2317702735734104396L;

    @Override
    public InternalAccountOwner getOwner() {
        return SystemAccountOwner.instance();
    }

    @Override
    public SystemAccountType getType() {
        return (SystemAccountType) super.getType();
    }
}
