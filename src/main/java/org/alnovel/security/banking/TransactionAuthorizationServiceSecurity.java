/*
 * Guards the authorization steps of a pending payment: authorize and deny share
 * TransactionServiceSecurity.canAuthorize, and cancel uses canCancelAuthorization. Each method
 * converts the DTO's transaction to a BasePayment, throws PermissionDeniedException when the check
 * fails, and otherwise delegates the unchanged DTO.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.impl.banking.TransactionAuthorizationServiceLocal;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.TransactionAuthorizationService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransactionAuthorizationService}: a payment is authorized or denied by whom its next
 * authorization level names, and its authorization is canceled on the payer's side
 */
@Security
public class TransactionAuthorizationServiceSecurity extends BaseServiceSecurity implements TransactionAuthorizationService {

    /**
     * Does the actual work once a check has passed.
     */
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    /**
     * Holds the authorization rules used by all three methods.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public PaymentAuthorizationLevelData authorize(final TransactionAuthorizationDTO params) {
        // Authorizing needs the session to be an authorizer at the payment's next level; a payment
        // without a pending level is refused.
        if (!transactionServiceSecurity.canAuthorize(convert(params))) {
            throw new PermissionDeniedException();
        }
        return transactionAuthorizationService.authorize(params);
    }

    @Override
    public void cancel(final TransactionAuthorizationDTO params) {
        // Cancelling the authorization is a payer-side right, not an authorizer's.
        if (!transactionServiceSecurity.canCancelAuthorization(convert(params))) {
            throw new PermissionDeniedException();
        }
        transactionAuthorizationService.cancel(params);
    }

    @Override
    public void deny(final TransactionAuthorizationDTO params) {
        // Denying uses the same rule as authorizing, so anyone who may authorize a level may also
        // deny it.
        if (!transactionServiceSecurity.canAuthorize(convert(params))) {
            throw new PermissionDeniedException();
        }
        transactionAuthorizationService.deny(params);
    }

    private BasePayment convert(final TransactionAuthorizationDTO params) {
        // Shared by all three methods; the DTO's transaction is read as a BasePayment so the next
        // authorization level and sides can be inspected.
        return conversionHandler.convert(BasePayment.class, params.getTransaction());
    }
}
