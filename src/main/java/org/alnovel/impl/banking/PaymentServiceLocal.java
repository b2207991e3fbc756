package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.services.banking.PaymentService;

/**
 * Local interface for {@link PaymentService}
 */
public interface PaymentServiceLocal extends PaymentService {

    /**
     * Turns the external payment into a payment from the given user.
     */
    Payment acceptExternalPayment(ExternalPayment externalPayment, User fromUser);

    /**
     * Performs the payment described by the request.
     */
    Payment acceptPaymentRequest(PaymentRequest request);

    /**
     * Pays for the order and returns the resulting order payment.
     */
    OrderPayment confirmOrder(Order order);

    /**
     * Creates a payment, but does not process it. The payment will be processed either by the payment method, or once it's
     * confirmed.
     */
    Payment createForVoucherBuying(VoucherType voucherType, User buyer, BigDecimal amount, List<CustomFieldValueDTO> customValues);

    /**
     * Creates a payment, but does not process it. The payment will be processed either by the payment method, or once it's
     * confirmed.
     */
    Payment createForVoucherRedeeming(Voucher voucher, User redeemer, List<CustomFieldValueDTO> customValues);

    /**
     * Returns a preview for a payment
     *
     * @param params Params for the payment being performed
     * @return The payment preview to display to the user
     */
    PaymentPreviewVO doPreview(PerformPaymentDTO params, boolean performAsPayment, boolean validations, SessionData sessionData);

    /**
     * Imports an external payment
     *
     * @param params Payment data to process
     * @param performed Whether the transfer has already been performed
     */
    Payment importPayment(PerformPaymentDTO params, boolean performed);

    /**
     * Preview for the same request that acceptPaymentRequest(PaymentRequest) takes, without
     * performing anything.
     */
    PaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest request);

    /**
     * Preview for approving the ticket, without performing anything.
     */
    PaymentPreviewVO previewApproveTicket(Ticket ticket);

    /**
     * Performs the ticket's payment and returns it.
     */
    Payment processTicket(Ticket ticket);

    /**
     * Refunds an used voucher. Does not set the status as refunded
     */
    Payment refund(Voucher changeVoucher);

}
