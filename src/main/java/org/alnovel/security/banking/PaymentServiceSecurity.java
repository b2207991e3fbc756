/*
 * Guards plain payments: performing, previewing and validating go through checkPerform, receiving
 * and its preview through TransactionServiceSecurity.checkReceive, and loading data through the
 * visibility check. checkPerform requires the PAYMENT scope and delegates the payer and type rules
 * to TransactionServiceSecurity, then writes the type it resolved back into the DTO, so the
 * implementation always gets a type that passed the check. getData narrows the authorization
 * actions of the loaded data to what the session may take.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.PaymentService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link PaymentService}: payments are performed by the payer or its managers, with a type the
 * payer may use towards the payee, and received by the users who may receive payments
 */
@Security
public class PaymentServiceSecurity extends BaseServiceSecurity implements PaymentService {

    /**
     * Does the actual work once a check has passed.
     */
    @Autowired
    private PaymentServiceLocal paymentService;
    /**
     * Holds the perform, receive, visibility and authorization rules that this class applies.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public PaymentData getData(final Long id) throws FrameworkException {
        final Payment payment = find(Payment.class, id);
        // Visibility is checked before loading, so an unreachable payment fails before its data is
        // built.
        transactionServiceSecurity.checkAccessible(payment);
        final PaymentData data = paymentService.getData(id);
        // Drops the authorize, deny and cancel-authorization flags the session may not act on.
        transactionServiceSecurity.setAuthorizationActions(payment, data);
        return data;
    }

    @Override
    public PaymentVO perform(final PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException {
        // Runs before performing and mutates the DTO's type, so the implementation pays with the
        // checked type.
        checkPerform(parameters);
        return paymentService.perform(parameters);
    }

    @Override
    public PaymentPreviewVO preview(final PerformPaymentDTO parameters) throws ValidationException {
        checkPerform(parameters);
        return paymentService.preview(parameters);
    }

    @Override
    public PaymentPreviewVO previewReceive(final PerformPaymentDTO parameters) throws FrameworkException, TransferException {
        // Receiving requires MY_PAYMENTS_RECEIVE with the session as payee; unlike checkPerform,
        // this does not rewrite the DTO's type.
        transactionServiceSecurity.checkReceive(parameters);
        return paymentService.previewReceive(parameters);
    }

    @Override
    public PaymentVO receive(final PerformPaymentDTO parameters) throws FrameworkException, TransferException {
        transactionServiceSecurity.checkReceive(parameters);
        return paymentService.receive(parameters);
    }

    @Override
    public void validate(final PerformPaymentDTO dto) throws FrameworkException {
        // Validation runs the full perform check too, so validating cannot be used to probe types
        // the payer may not use.
        checkPerform(dto);
        paymentService.validate(dto);
    }

    /**
     * The type that the check resolves replaces the one sent in, so the payment is performed with the type that was checked
     */
    private void checkPerform(final PerformPaymentDTO parameters) {
        // The scope is checked first, so a session without the PAYMENT scope fails before any
        // owner or type lookup.
        checkScope(Scope.PAYMENT);
        final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        // Since the DTO object itself is changed, a caller that sent no type sees the resolved
        // type in its parameters afterwards.
        parameters.setType(new TransferTypeVO(paymentType.getId()));
    }
}
