/*
 * Declares the steps of a payment request: form data for the payee, narrowed by payer and then by
 * transfer type, a send call, and then actions on a request: preview and accept, reschedule, deny,
 * cancel and change of expiration date. send, accept and reschedule return a PaymentRequestVO; the
 * other actions return nothing. Every method declares FrameworkException.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for payment requests
 */
public interface PaymentRequestService extends Service {

    /**
     * Accepts the request read-write and returns it as a PaymentRequestVO; it takes the same DTO
     * type as reschedule.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentRequestVO accept(AcceptPaymentRequestDTO params) throws FrameworkException;

    /**
     * Cancels through a PaymentRequestActionDTO, the same type deny takes, in a read-write
     * transaction.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(PaymentRequestActionDTO params) throws FrameworkException;

    /**
     * Changes the expiration date through its own DTO type and returns nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeExpirationDate(ChangePaymentRequestExpirationDateDTO params) throws FrameworkException;

    /**
     * Denies through the same action DTO type as cancel, in a read-write transaction.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void deny(PaymentRequestActionDTO params) throws FrameworkException;

    /**
     * Loads PaymentRequestData by id, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentRequestData getData(Long id) throws FrameworkException;

    /**
     * Returns request form data for a payee, payer and payment type together, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RequestPaymentData getRequestData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO paymentTypeVO) throws FrameworkException;

    /**
     * Returns data for a payee and payer pair, with no transfer type given.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RequestPaymentPayerData getRequestPaymentPayerData(InternalAccountOwner payee, InternalAccountOwner payer) throws FrameworkException;

    /**
     * Takes the same three arguments as getRequestData but returns RequestPaymentTypeData.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RequestPaymentTypeData getRequestPaymentTypeData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Previews acceptance from a PaymentRequestVO, while accept itself takes an
     * AcceptPaymentRequestDTO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AcceptPaymentRequestPreviewVO previewAccept(PaymentRequestVO paymentRequestVO) throws FrameworkException;

    /**
     * Takes an AcceptPaymentRequestDTO like accept, but reschedules the request, read-write,
     * returning it as a PaymentRequestVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentRequestVO reschedule(AcceptPaymentRequestDTO params) throws FrameworkException;

    /**
     * Sends a request built from a SendPaymentRequestDTO and returns it as a PaymentRequestVO,
     * read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentRequestVO send(SendPaymentRequestDTO parameters) throws FrameworkException;
}
