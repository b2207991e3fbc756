package org.alnovel.entities.banking;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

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
}
