/*
 * Extends the public payment request service with operations for other server services. These
 * cancel an account's requests and return a count, expire a request, find a request by SMS code
 * for a payer, process scheduling and reopen failed requests.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.services.banking.PaymentRequestService;

/**
 * Local interface for {@link PaymentRequestService}
 */
public interface PaymentRequestServiceLocal extends PaymentRequestService {

    int cancelAll(UserAccount account);

    void expire(PaymentRequest paymentRequest);

    PaymentRequest getBySmsCode(String smsCode, User payer);

    void processScheduling(PaymentRequest paymentRequest);

    void reopenFailed(PaymentRequest paymentRequest);
}
