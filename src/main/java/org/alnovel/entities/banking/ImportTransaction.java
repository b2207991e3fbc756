/*
 * Internal transaction for an import that holds at most one ImportTransfer through a one-element
 * set; its process date is its own date.
 */
package org.alnovel.entities.banking;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;

@Entity
@DiscriminatorValue("IMPORT")
public class ImportTransaction extends InternalTransaction {

    @OneToMany(mappedBy = "transaction")
    private Set<ImportTransfer> transfers;

    /**
     * Any caller that asks an import transaction for its location gets an
     * UnsupportedOperationException.
     */
    @Override
    public Location getLocation() {
        throw new UnsupportedOperationException();
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.IMPORT;
    }

    @Override
    public Date getProcessDate() {
        return getDate();
    }

    public ImportTransfer getTransfer() {
        return CollectionHelper.first(transfers);
    }

    /**
     * Replaces the set with an immutable empty or single-element set, so later add calls on it
     * fail. Because this is the mappedBy side, the assignment does not by itself persist the link.
     */
    public void setTransfer(ImportTransfer transfer) {
        this.transfers = transfer == null ? Collections.emptySet() : Collections.singleton(transfer);
    }

}
