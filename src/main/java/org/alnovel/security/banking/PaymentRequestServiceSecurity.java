/*
 * Guards the payment request operations, each by running a check first and then delegating the
 * same arguments to the local implementation. Sending, and the data loaded before sending, go
 * through checkSend, which weighs the payee's side against whether the payer is the system and,
 * optionally, the payment type. Accepting, rescheduling, denying and previewing an acceptance go
 * through checkPayerAction on the payer's (from) side. Cancelling and changing the expiration date
 * are checked on the payee's (to) side through TransactionServiceSecurity. getData applies the
 * same rules to narrow each action flag the implementation returns.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.impl.access.PermissionCheck;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.PaymentRequestServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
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
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.PaymentRequestService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link PaymentRequestService}. A request is sent by its payee, which may later cancel it or change
 * its expiration date, and accepted, rescheduled or denied by its payer; each as the own, managed-user or system permission of
 * that side allows.
 */
@Security
public class PaymentRequestServiceSecurity extends BaseServiceSecurity implements PaymentRequestService {

    /**
     * Does the actual work once a check has passed.
     */
    @Autowired
    private PaymentRequestServiceLocal paymentRequestService;
    /**
     * Used only to locate the payer, to tell whether a request goes to the system.
     */
    @Autowired
    private TransactionServiceLocal transactionService;
    /**
     * Shared side and visibility checks; it also calls back into getData of this class.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public PaymentRequestVO accept(final AcceptPaymentRequestDTO params) throws FrameworkException {
        // Accepting is a payer action and is checked against the accept permissions before
        // anything is paid.
        checkPayerAction(params.getPaymentRequest());
        return paymentRequestService.accept(params);
    }

    @Override
    public void cancel(final PaymentRequestActionDTO params) throws FrameworkException {
        // False selects the to side, which for a request is the payee that sent it, so only that
        // side may cancel it.
        transactionServiceSecurity.checkAction(convert(params.getPaymentRequest()), false, Permission.MY_PAYMENT_REQUESTS_CANCEL,
                Permission.USER_PAYMENT_REQUESTS_CANCEL, Permission.SYSTEM_PAYMENT_REQUESTS_CANCEL);
        paymentRequestService.cancel(params);
    }

    @Override
    public void changeExpirationDate(final ChangePaymentRequestExpirationDateDTO params) throws FrameworkException {
        // Same payee-side rule as cancel, with the expiration date permissions instead.
        transactionServiceSecurity.checkAction(convert(params.getPaymentRequest()), false, Permission.MY_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE,
                Permission.USER_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE, Permission.SYSTEM_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE);
        paymentRequestService.changeExpirationDate(params);
    }

    @Override
    public void deny(final PaymentRequestActionDTO params) throws FrameworkException {
        // Denying uses the same payer check as accepting, so whoever may accept may also deny.
        checkPayerAction(params.getPaymentRequest());
        paymentRequestService.deny(params);
    }

    @Override
    public PaymentRequestData getData(final Long id) throws FrameworkException {
        final PaymentRequest paymentRequest = find(PaymentRequest.class, id);
        // Visibility comes first so that an unreachable request fails before its data is built.
        transactionServiceSecurity.checkAccessible(paymentRequest);
        final PaymentRequestData data = paymentRequestService.getData(id);
        // Computed once and reused for the accept, deny and reschedule flags, since all three rest
        // on the same payer check.
        final boolean payerAction = canPayerAct(paymentRequest);
        // Each flag is the implementation's state-based answer AND the session's permission; e.g.
        // an expired request with canAccept false stays false even for a payer with the
        // permission.
        data.setCanAccept(data.isCanAccept() && payerAction);
        data.setCanDeny(data.isCanDeny() && payerAction);
        data.setCanReschedule(data.isCanReschedule() && payerAction);
        // Cancel is judged on the to side, the payee, as in cancel.
        data.setCanCancel(data.isCanCancel() && transactionServiceSecurity.canAct(paymentRequest, false, Permission.MY_PAYMENT_REQUESTS_CANCEL,
                Permission.USER_PAYMENT_REQUESTS_CANCEL, Permission.SYSTEM_PAYMENT_REQUESTS_CANCEL));
        // Changing the expiration date is likewise judged on the payee's side.
        data.setCanChangeExpirationDate(data.isCanChangeExpirationDate() && transactionServiceSecurity.canAct(paymentRequest, false,
                Permission.MY_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE, Permission.USER_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE,
                Permission.SYSTEM_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));
        return data;
    }

    @Override
    public RequestPaymentData getRequestData(final InternalAccountOwner payee, final InternalAccountOwner payer, final TransferTypeVO paymentTypeVO) throws FrameworkException {
        // The type given here is checked too, so the request data is only built for a type the
        // payee may request.
        checkSend(payee, payer, paymentTypeVO);
        return paymentRequestService.getRequestData(payee, payer, paymentTypeVO);
    }

    @Override
    public RequestPaymentPayerData getRequestPaymentPayerData(final InternalAccountOwner payee, final InternalAccountOwner payer) throws FrameworkException {
        // No type is chosen at this step, so only the payee's send permission towards this payer
        // is checked.
        checkSend(payee, payer, null);
        return paymentRequestService.getRequestPaymentPayerData(payee, payer);
    }

    @Override
    public RequestPaymentTypeData getRequestPaymentTypeData(final InternalAccountOwner payee, final InternalAccountOwner payer, final TransferTypeVO transferTypeVO) throws FrameworkException {
        checkSend(payee, payer, transferTypeVO);
        return paymentRequestService.getRequestPaymentTypeData(payee, payer, transferTypeVO);
    }

    @Override
    public AcceptPaymentRequestPreviewVO previewAccept(final PaymentRequestVO paymentRequestVO) throws FrameworkException {
        // The preview uses the same payer check as accept, so it never shows what accepting would
        // refuse.
        checkPayerAction(paymentRequestVO);
        return paymentRequestService.previewAccept(paymentRequestVO);
    }

    @Override
    public PaymentRequestVO reschedule(final AcceptPaymentRequestDTO params) throws FrameworkException {
        // Rescheduling falls under the payer's accept permissions too.
        checkPayerAction(params.getPaymentRequest());
        return paymentRequestService.reschedule(params);
    }

    @Override
    public PaymentRequestVO send(final SendPaymentRequestDTO parameters) throws FrameworkException {
        // The DTO's owner is the payee sending the request and its subject is the payer asked to
        // pay.
        checkSend(parameters.getOwner(), parameters.getSubject(), parameters.getType());
        return paymentRequestService.send(parameters);
    }

    /**
     * Accepting, rescheduling and denying belong to the payer's side
     */
    private boolean canPayerAct(final PaymentRequest paymentRequest) {
        // True selects the from side, the payer; the single ACCEPT permission set covers accept,
        // deny, reschedule and the accept preview.
        return transactionServiceSecurity.canAct(paymentRequest, true, Permission.MY_PAYMENT_REQUESTS_ACCEPT, Permission.USER_PAYMENT_REQUESTS_ACCEPT,
                Permission.SYSTEM_PAYMENT_REQUESTS_ACCEPT);
    }

    private void checkPayerAction(final PaymentRequestVO paymentRequestVO) {
        // The VO is converted to the entity so the side check can read its payer and accounts.
        if (!canPayerAct(convert(paymentRequestVO))) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * The payee is the session's own user, a user it manages, or the system for administrators. Sending to the system or to a
     * user are separate permissions, which may be restricted to some payment types.
     */
    private void checkSend(final InternalAccountOwner payee, final InternalAccountOwner payer, final TransferTypeVO type) {
        // The payee is resolved from the given owner, or from the session when none is given.
        final LocateAccountOwnerResult payeeResult = accountHandler.locateOrCurrent(payee);
        // With no payer given, toSystem stays false, so the check falls to the send-to-user
        // permissions.
        final boolean toSystem = payer != null && transactionService.locateForPayment(payer).isSystem();
        // When paymentType comes out null, the check below runs without a type restriction.
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, type);
        final boolean granted;
        if (payeeResult.isSystem()) {
            final PermissionCheck check = permissionOptionalValue(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER);
            // The system may only request from users: if the payer is also the system, toSystem
            // makes this false whatever the permission says.
            granted = !toSystem && (paymentType == null ? check : check.value(paymentType)).granted();
        } else if (payeeResult.isUser()) {
            // The permission pair follows the payer: e.g. a user requesting from the system needs
            // MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM for itself, or
            // USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM when acting for a user it manages.
            final UserPermissionCheck check = permissionOptionalValue(payeeResult.getUser())
                    .my(toSystem ? Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM : Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER)
                    .user(toSystem ? Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM : Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER);
            // With a type, value(paymentType) narrows the check to that type, so a permission
            // restricted to some types denies the others.
            granted = (paymentType == null ? check : check.value(paymentType)).granted();
        } else {
            // A payee that is neither the system nor a user is denied outright.
            granted = false;
        }
        if (!granted) {
            throw new PermissionDeniedException();
        }
    }

    private PaymentRequest convert(final PaymentRequestVO paymentRequestVO) {
        // Shared by the cancel, expiration date and payer checks, which all work on the entity
        // rather than the VO.
        return conversionHandler.convert(PaymentRequest.class, paymentRequestVO);
    }
}
