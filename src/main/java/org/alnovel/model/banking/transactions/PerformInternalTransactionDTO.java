/*
 * Abstract base for transaction parameters between internal accounts, adding a subject of type
 * InternalAccountOwner with a getter, a setter and a static BasicProperty descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * The parameters to perform a transaction between internal accounts
 */
public abstract class PerformInternalTransactionDTO extends PerformTransactionDTO {

    private static final long serialVersionUID = -1429204258L;

    public static final BasicProperty<InternalAccountOwner, PerformInternalTransactionDTO> SUBJECT = new BasicProperty<>(PerformInternalTransactionDTO.class, "subject", InternalAccountOwner.class, PerformInternalTransactionDTO::getSubject, PerformInternalTransactionDTO::setSubject);

    /**
     * PerformPaymentConfirmationField shows this value as the TO field of a device confirmation.
     */
    private InternalAccountOwner subject;

    public InternalAccountOwner getSubject() {
        return subject;
    }

    public void setSubject(final InternalAccountOwner subject) {
        this.subject = subject;
    }
}
