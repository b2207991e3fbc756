/*
 * Declares direct payments in two directions: preview and perform for paying, previewReceive and
 * receive for receiving, each pair sharing PerformPaymentDTO, plus a lookup by id and a separate
 * validate call.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for payments
 */
public interface PaymentService extends Service {

    /**
     * Loads PaymentData by id, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentData getData(Long id) throws FrameworkException;

    /**
     * Performs the payment read-write; transfer, validation and password failures are declared.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentVO perform(PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException;

    /**
     * Previews the DTO that perform takes, read-only; only ValidationException is declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentPreviewVO preview(PerformPaymentDTO parameters) throws ValidationException;

    /**
     * Previews the receiving side, which unlike preview may fail with TransferException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentPreviewVO previewReceive(PerformPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Receives a payment read-write and returns a PaymentVO, the same type perform returns.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentVO receive(PerformPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Validates a DTO and returns nothing, so a failure can only be reported by throwing; it is
     * marked read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void validate(PerformPaymentDTO dto) throws FrameworkException;
}
