/*
 * Extends the public external payment service with operations for other server services. It
 * cancels all external payments of an account and returns a count, expires a single payment, finds
 * the payment types an owner could use for one, and processes a user's external payments.
 */
package org.alnovel.impl.banking;

import java.util.List;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.services.banking.ExternalPaymentService;

/**
 * Local interface for {@link ExternalPaymentService}
 */
public interface ExternalPaymentServiceLocal extends ExternalPaymentService {

    int cancelAll(UserAccount account);

    void expire(ExternalPayment externalPayment);

    List<PaymentTransferType> listPossiblePaymentTypesToPerformExternalPayment(InternalAccountOwner from);

    void processExternalPayments(User user);
}
