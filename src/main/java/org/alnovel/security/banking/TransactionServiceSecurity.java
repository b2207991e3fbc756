package org.alnovel.security.banking;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Security checks on transactions: who may perform or receive a payment of a type, and who may act on its
 * authorization
 */
@Component
public class TransactionServiceSecurity extends BaseServiceSecurity {

    @Autowired
    private TransactionServiceLocal transactionService;

    /**
     * Checks that the logged user may perform the payment which the installments are calculated for, returning its type
     */
    public PaymentTransferType checkPerform(final CalculateInstallmentsDTO dto) {
        return checkPerform(dto.getOwner(), dto.getSubject(), dto.getType(), dto.getCurrency());
    }

    /**
     * Checks that the logged user may perform the given payment, returning its type
     */
    public PaymentTransferType checkPerform(final PerformInternalTransactionDTO dto) {
        return checkPerform(dto.getOwner(), dto.getSubject(), dto.getType(), currency(dto));
    }

    /**
     * Checks that the logged user may receive the payment which the installments are calculated for, returning its type
     */
    public PaymentTransferType checkReceive(final CalculateInstallmentsDTO dto) {
        return checkReceive(dto.getOwner(), dto.getType(), dto.getCurrency());
    }

    /**
     * Checks that the logged user may receive the given payment, returning its type
     */
    public PaymentTransferType checkReceive(final PerformInternalTransactionDTO dto) {
        return checkReceive(dto.getOwner(), dto.getType(), currency(dto));
    }

    /**
     * Keeps the authorization actions of the payment's data only when the logged user may take them
     */
    public void setAuthorizationActions(final BasePayment payment, final BasePaymentData data) {
        final SessionData sessionData = getSessionData();
        final boolean canAuthorize = sessionData.isAdmin() || sessionData.isBroker() && hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)
                || hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE);
        data.setCanAuthorize(data.isCanAuthorize() && canAuthorize);
        final boolean canCancel;
        if (payment.isFromSystem()) {
            canCancel = hasPermission(Permission.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL);
        } else {
            canCancel = permission(payment.getFromUser()).my(Permission.MY_AUTHORIZED_PAYMENTS_CANCEL).user(Permission.USER_AUTHORIZED_PAYMENTS_CANCEL).granted();
        }
        data.setCanCancelAuthorization(data.isCanCancelAuthorization() && canCancel);
    }

    private PaymentTransferType checkPerform(final AccountOwner owner, final InternalAccountOwner subject, final TransferTypeVO type, final CurrencyVO currency) {
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(owner);
        final User payer = from.getUser();
        if (payer != null) {
            checkRelatesToUser(payer);
        } else if (!getSessionData().isAdmin() && !getSessionData().isSystem()) {
            throw new PermissionDeniedException();
        }
        final LocateAccountOwnerResult to = transactionService.locateForPayment(subject);
        return checkType(from, to, type, currency, PaymentOperation.PAYMENT);
    }

    private PaymentTransferType checkReceive(final AccountOwner payerOwner, final TransferTypeVO type, final CurrencyVO currency) {
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        final LocateAccountOwnerResult from = transactionService.locateForReceiving((InternalAccountOwner) payerOwner);
        final LocateAccountOwnerResult to = accountHandler.locateOrCurrent(null);
        return checkType(from, to, type, currency, PaymentOperation.RECEIVE_PAYMENT);
    }

    /**
     * Resolves the payment type, when none is given, and checks that the payer may pay it to the payee
     */
    private PaymentTransferType checkType(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferTypeVO type, final CurrencyVO currency,
            final PaymentOperation operation) {
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, type);
        if (paymentType == null) {
            final SessionData sessionData = getSessionData();
            paymentType = transactionService.resolvePaymentType(from.getInternalAccountOwner(), to.getAccountOwner(), currency, sessionData.getChannel(),
                    sessionData.getPrincipalType(), operation);
        }
        if (paymentType == null || !transactionService.listPaymentTypes(from, to, paymentType.getCurrency(), true).contains(paymentType)) {
            throw new PermissionDeniedException();
        }
        return paymentType;
    }

    private CurrencyVO currency(final PerformInternalTransactionDTO dto) {
        return dto instanceof PerformPaymentDTO ? ((PerformPaymentDTO) dto).getCurrency() : null;
    }
}
