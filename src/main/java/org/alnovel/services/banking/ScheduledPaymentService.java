/*
 * Declares scheduled payments made of installments: a read-only installment calculation for each
 * direction, preview and perform for the payer, previewReceive and receive for the receiving side,
 * then actions on an existing payment: block, unblock, cancel, settle one installment or the rest,
 * and process one installment into a TransferVO. Whole-payment actions take a
 * ScheduledPaymentActionDTO; per-installment actions take an InstallmentActionDTO.
 */
package org.alnovel.services.banking;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for scheduled payments
 */
public interface ScheduledPaymentService extends Service {

    /**
     * Blocks the scheduled payment named in the action DTO; unblock takes the same type.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void block(ScheduledPaymentActionDTO params) throws FrameworkException;

    /**
     * Computes installments from a CalculateInstallmentsDTO in a read-only transaction; only
     * ValidationException is declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<InstallmentDTO> calculateInstallments(CalculateInstallmentsDTO dto) throws ValidationException;

    /**
     * Computes installments for the receiving side, declaring FrameworkException instead of
     * ValidationException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<InstallmentDTO> calculateInstallmentsReceive(CalculateInstallmentsDTO dto) throws FrameworkException;

    /**
     * Cancels the whole scheduled payment, read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(ScheduledPaymentActionDTO params) throws FrameworkException;

    /**
     * Loads ScheduledPaymentData by id, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ScheduledPaymentData getData(Long id) throws FrameworkException;

    /**
     * Performs the scheduled payment read-write and returns a ScheduledPaymentVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ScheduledPaymentVO perform(PerformScheduledPaymentDTO parameters) throws FrameworkException;

    /**
     * Previews the DTO that perform takes, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ScheduledPaymentPreviewVO preview(PerformScheduledPaymentDTO parameters) throws FrameworkException;

    /**
     * Previews the receiving side; unlike preview it may fail with TransferException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ScheduledPaymentPreviewVO previewReceive(PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Processes one installment and returns a TransferVO, read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TransferVO processInstallment(InstallmentActionDTO params) throws FrameworkException, TransferException;

    /**
     * Receives a scheduled payment read-write and returns it as a ScheduledPaymentVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ScheduledPaymentVO receive(PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Settles one installment; settleRemaining acts on the whole payment instead.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void settleInstallment(InstallmentActionDTO params) throws FrameworkException, TransferException;

    /**
     * Settles what remains of the payment, taking the whole-payment action DTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void settleRemaining(ScheduledPaymentActionDTO params) throws FrameworkException, TransferException;

    /**
     * Unblocks through the same action DTO type as block, read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(ScheduledPaymentActionDTO params) throws FrameworkException;
}
