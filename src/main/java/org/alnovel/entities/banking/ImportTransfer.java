/*
 * A transfer of the IMPORT nature whose transaction is an ImportTransaction, stored and read
 * through the inherited transaction reference.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * The transfer of an imported payment
 */
@Entity
@DiscriminatorValue("IMPORT")
public class ImportTransfer extends Transfer {

    private static final long serialVersionUID = -6420447071683493530L;

    /**
     * The import is the transaction of this transfer
     */
    public ImportTransaction getImportTransaction() {
        // Throws ClassCastException when the stored transaction is of another kind.
        return (ImportTransaction) getTransaction();
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.IMPORT;
    }

    public void setImportTransaction(final ImportTransaction importTransaction) {
        setTransaction(importTransaction);
    }
}
