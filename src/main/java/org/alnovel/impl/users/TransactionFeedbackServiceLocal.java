/*
 * Adds to the public feedback service and the generic CRUD contract the operations the server runs
 * itself: bulk cancellation per account, creation of expired feedback, counting, waking reminders
 * and removal per user.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.services.users.TransactionFeedbackService;

public interface TransactionFeedbackServiceLocal extends TransactionFeedbackService, CRUDServiceLocal<TransactionFeedback, TransactionFeedbackDTO, TransactionFeedbackData, Long> {
    /**
     * Gives a canceled entry to every payment from or to the account that still awaits feedback.
     */
    void cancelAll(UserAccount account);

    int countReceived(User user);

    /**
     * Creates a canceled or system generated feedback due to expiration
     */
    TransactionFeedback createExpiredFeedback(BasePayment transaction);

    boolean hasTransactionFeedbacks(User user);

    /**
     * Wakes the reminder task only when the type requires feedback and has zero reminder days.
     */
    void notifyTransactionFeedback(PaymentTransferType paymentTransferType);

    void removeAll(User user);
}
