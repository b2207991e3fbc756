package org.alnovel.entities.banking;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * A transaction between accounts of this system
 */
@Entity
@SuppressWarnings({ "serial", "rawtypes" })
public abstract class InternalTransaction extends Transaction {

    /**
     * The installments or occurrences of the transaction. Each subclass reads them with its own installment type.
     */
    @OneToMany(mappedBy = "transaction", targetEntity = Installment.class)
    @OrderBy("number")
    protected List installments;

    /**
     * The owner of the 'to' account, which is always of this system
     */
    @Override
    public InternalAccountOwner getToOwner() {
        final Account to = getTo();
        return to == null ? null : to.getOwner();
    }
}
