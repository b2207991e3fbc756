package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.services.banking.ScheduledPaymentService;

/**
 * Local interface for {@link ScheduledPaymentService}
 */
public interface ScheduledPaymentServiceLocal extends ScheduledPaymentService {
    /**
     * Accepts a payment request creating a scheduled pre authorized payment
     */
    ScheduledPayment acceptPaymentRequest(PaymentRequest request);

    /**
     * Calculates the amount due for a scheduled payment which has already expired
     */
    BigDecimal calculateDueAmount(ScheduledPayment payment);

    /**
     * Cancels all scheduled payments in which the account is involved, if they are scheduled to be performed with not approved status
     *
     * @return amount of canceled scheduled payments
     */
    int cancelAll(UserAccount userAccount);

    /**
     * Sets the installment's status to failed.
     */
    void markAsFailed(ScheduledPaymentInstallment inst);

    /**
     * Gets the preview when approving a pre authorized payment request
     */
    ScheduledPaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest request);

    /**
     * Processes a scheduled installment, which is after it's due
     */
    InstallmentTransfer processInstallment(ScheduledPaymentInstallment inst);

    /**
     * Forces processing a scheduled payment even before due date
     */
    void settleInstallment(ScheduledPaymentInstallment inst);
}
