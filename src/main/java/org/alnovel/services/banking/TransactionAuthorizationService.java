/*
 * Declares three read-write actions on a payment authorization, all taking a
 * TransactionAuthorizationDTO.
 */
package org.alnovel.services.banking;

import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the authorization of payments
 */
public interface TransactionAuthorizationService extends Service {

    /**
     * Authorizes and returns PaymentAuthorizationLevelData; cancel and deny return nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentAuthorizationLevelData authorize(TransactionAuthorizationDTO params);

    /**
     * Cancels the authorization; no checked exception is declared.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(TransactionAuthorizationDTO params);

    /**
     * Denies the authorization; no checked exception is declared.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void deny(TransactionAuthorizationDTO params);
}
