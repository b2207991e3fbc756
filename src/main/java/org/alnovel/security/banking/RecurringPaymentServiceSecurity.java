/*
 * Guards recurring payments, which are checked like payments when performed, previewed or received
 * and like scheduled payments when cancelled or when a failed occurrence is processed. Performing
 * and previewing pass through checkPerform, which needs the PAYMENT scope, resolves the type
 * through TransactionServiceSecurity and writes it back into the DTO before delegating. Cancel and
 * failure processing ask ScheduledPaymentServiceSecurity about the recurring payment itself, and
 * getData narrows the implementation's action flags with the same rules.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.impl.banking.RecurringPaymentServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.RecurringPaymentService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link RecurringPaymentService}. Recurring payments are performed and received as payments, and
 * canceled or retried under the same rules as scheduled payments.
 */
@Security
public class RecurringPaymentServiceSecurity extends BaseServiceSecurity implements RecurringPaymentService {

    /**
     * Does the actual work once a check has passed.
     */
    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;
    /**
     * Its cancel and installment rules are reused here for recurring payments.
     */
    @Autowired
    private ScheduledPaymentServiceSecurity scheduledPaymentServiceSecurity;
    /**
     * Holds the perform, receive, visibility and authorization rules shared with plain payments.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public void cancel(final RecurringPaymentActionDTO params) throws FrameworkException {
        // The recurring payment is converted to its entity so the scheduled-payment rules can read
        // its sides.
        final RecurringPayment recurringPayment = conversionHandler.convert(RecurringPayment.class, params.getRecurringPayment());
        // Cancelling a recurring payment needs exactly what cancelling a scheduled payment needs.
        if (!scheduledPaymentServiceSecurity.canCancel(recurringPayment)) {
            throw new PermissionDeniedException();
        }
        recurringPaymentService.cancel(params);
    }

    @Override
    public RecurringPaymentData getData(final Long id) throws FrameworkException {
        final RecurringPayment recurringPayment = find(RecurringPayment.class, id);
        // Visibility is checked before loading, so an unreachable recurring payment fails before
        // its data is built.
        transactionServiceSecurity.checkAccessible(recurringPayment);
        final RecurringPaymentData data = recurringPaymentService.getData(id);
        // Authorization flags are narrowed first; the cancel and failure flags below are narrowed
        // separately by the scheduled-payment rules.
        transactionServiceSecurity.setAuthorizationActions(recurringPayment, data);
        // A flag stays true only when the implementation's state allows it and the session may
        // cancel.
        data.setCanCancel(data.isCanCancel() && scheduledPaymentServiceSecurity.canCancel(recurringPayment));
        // Processing a failed occurrence uses the installment rule, the same one processFailure
        // checks.
        data.setCanProcessFailed(data.isCanProcessFailed() && scheduledPaymentServiceSecurity.canProcessInstallments(recurringPayment));
        return data;
    }

    @Override
    public RecurringPaymentVO perform(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
        // Runs before performing and rewrites the DTO's type, so the implementation uses the
        // checked type.
        checkPerform(parameters);
        return recurringPaymentService.perform(parameters);
    }

    @Override
    public RecurringPaymentPreviewVO preview(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
        checkPerform(parameters);
        return recurringPaymentService.preview(parameters);
    }

    @Override
    public RecurringPaymentPreviewVO previewReceive(final PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
        // Receiving needs MY_PAYMENTS_RECEIVE with the session as payee, and a type allowed for
        // receiving.
        transactionServiceSecurity.checkReceive(parameters);
        return recurringPaymentService.previewReceive(parameters);
    }

    @Override
    public TransferVO processFailure(final InstallmentActionDTO params) throws FrameworkException, TransferException {
        // The installment VO is converted to an occurrence so its parent recurring payment can be
        // reached.
        final RecurringPaymentOccurrence occurrence = conversionHandler.convert(RecurringPaymentOccurrence.class, params.getInstallment());
        // The right is checked on the parent recurring payment, not on the occurrence, so every
        // occurrence of one payment shares the same answer.
        if (!scheduledPaymentServiceSecurity.canProcessInstallments(occurrence.getRecurringPayment())) {
            throw new PermissionDeniedException();
        }
        return recurringPaymentService.processFailure(params);
    }

    @Override
    public RecurringPaymentVO receive(final PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
        // Same receive check as the preview, so the preview and the receive agree.
        transactionServiceSecurity.checkReceive(parameters);
        return recurringPaymentService.receive(parameters);
    }

    /**
     * The type that the check resolves replaces the one sent in, so the payment is performed with the type that was checked
     */
    private void checkPerform(final PerformRecurringPaymentDTO parameters) {
        // The scope is checked first, so a session without the PAYMENT scope fails before any
        // owner or type lookup.
        checkScope(Scope.PAYMENT);
        final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
    }
}
