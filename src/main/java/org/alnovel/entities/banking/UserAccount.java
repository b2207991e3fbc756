package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * An account of a user
 */
@Entity
@DiscriminatorValue("USER")
public class UserAccount extends Account {

    private static final long serialVersionUID = -7396373003627598651L;

    @Override
    public InternalAccountOwner getOwner() {
        return getUser();
    }

    @Override
    public UserAccountType getType() {
        return (UserAccountType) super.getType();
    }
}
