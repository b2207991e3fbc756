/*
 * Declares recurring payments: preview and perform for the payer, previewReceive and receive for
 * the receiving side, all on PerformRecurringPaymentDTO, plus lookup by id, cancellation, and
 * handling of a failed installment that returns a TransferVO. Every method declares
 * FrameworkException; the receive side and processFailure also declare TransferException.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for recurring payments
 */
public interface RecurringPaymentService extends Service {

    /**
     * Cancels the recurring payment named in the action DTO, read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(RecurringPaymentActionDTO params) throws FrameworkException;

    /**
     * Loads RecurringPaymentData by id, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecurringPaymentData getData(Long id) throws FrameworkException;

    /**
     * Performs the recurring payment read-write; unlike receive it declares no TransferException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RecurringPaymentVO perform(PerformRecurringPaymentDTO parameters) throws FrameworkException;

    /**
     * Previews the DTO that perform takes, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecurringPaymentPreviewVO preview(PerformRecurringPaymentDTO parameters) throws FrameworkException;

    /**
     * Previews the receiving side of the same DTO type, declaring TransferException as well.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecurringPaymentPreviewVO previewReceive(PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Acts on one installment through an InstallmentActionDTO and returns a TransferVO,
     * read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TransferVO processFailure(InstallmentActionDTO params) throws FrameworkException, TransferException;

    /**
     * Receives a recurring payment read-write and returns it as a RecurringPaymentVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RecurringPaymentVO receive(PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException;
}
