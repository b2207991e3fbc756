/*
 * Declares chargeback operations: a read-write call that performs a chargeback from transfer
 * action parameters and returns a Long id, and a read-only lookup of ChargebackData by id.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for chargebacks
 */
public interface ChargebackService extends Service {

    /**
     * Takes a TransferActionDTO and returns a Long id; besides FrameworkException it may fail with
     * TransferException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long chargeback(TransferActionDTO params) throws FrameworkException, TransferException;

    /**
     * Loads ChargebackData by id in a read-only transaction; only FrameworkException is declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChargebackData getData(Long id) throws FrameworkException;
}
