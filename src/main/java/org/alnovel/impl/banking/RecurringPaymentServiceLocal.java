package org.alnovel.impl.banking;

import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.services.banking.RecurringPaymentService;

/**
 * Local interface for {@link RecurringPaymentService}
 */
public interface RecurringPaymentServiceLocal extends RecurringPaymentService {

    /**
     * Accepts a payment request creating a recurring pre authorized payment
     */
    RecurringPayment acceptPaymentRequest(PaymentRequest request);

    /**
     * Cancels all recurring payments in which the account is involved, if they are scheduled to be performed with not approved status
     *
     * @return amount of canceled recurring payments
     */
    int cancelAll(UserAccount userAccount);

    /**
     * Sets the occurrence's status to failed.
     */
    void markAsFailed(RecurringPaymentOccurrence occurrence);

    /**
     * Returns a preview when accepting a pre authorized recurring payment
     */
    RecurringPaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest request);

    /**
     * Handles the failure of the given occurrence, returning an installment transfer instead of
     * throwing.
     */
    InstallmentTransfer processFailure(RecurringPaymentOccurrence occurrence);

    /**
     * Processes an occurrence of a recurring payment, making the charge and creating the installment, returning the parent transfer if any
     */
    InstallmentTransfer processOccurrence(RecurringPaymentOccurrence occurrence);
}
