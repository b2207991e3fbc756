/*
 * Guards the external payment operations: each public method runs a permission check and, once it
 * passes, hands the same arguments to the injected local implementation. Loading the data to
 * perform, previewing and performing all go through checkPerform, which resolves the payer and
 * checks its permission and, when a type is known, that the payer may use that type. Cancelling
 * and the cancel flag of the loaded data share canCancel, which asks TransactionServiceSecurity
 * about the payer's side of the payment. Processing a payment once its receiver is known is
 * refused to any session that is not the system.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.ExternalPaymentService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link ExternalPaymentService}: external payments are performed and canceled on the payer's side,
 * by the own, managed-user or system permission, with the types the payer may use for them
 */
@Security
public class ExternalPaymentServiceSecurity extends BaseServiceSecurity implements ExternalPaymentService {

    /**
     * Does the actual work once a check has passed; no method of this class calls it before its
     * check.
     */
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    /**
     * Shared checks for the sides of a transaction and for its visibility;
     * TransactionServiceSecurity also calls back into getData of this class.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public void cancel(final ExternalPaymentActionDTO params) {
        // The payment is converted to the entity so the side check can read its payer and
        // accounts.
        final ExternalPayment externalPayment = conversionHandler.convert(ExternalPayment.class, params.getExternalPayment());
        if (!canCancel(externalPayment)) {
            throw new PermissionDeniedException();
        }
        // The whole DTO is passed on unchanged, so the implementation sees exactly what was
        // checked.
        externalPaymentService.cancel(params);
    }

    @Override
    public ExternalPaymentData getData(final Long id) {
        final ExternalPayment externalPayment = find(ExternalPayment.class, id);
        // Visibility is checked before the implementation loads anything, so an unreachable
        // payment fails with PermissionDeniedException instead of having its data built.
        transactionServiceSecurity.checkAccessible(externalPayment);
        final ExternalPaymentData data = externalPaymentService.getData(id);
        // The implementation's flag covers the payment's state and this adds the session's
        // permission, so the flag stays true only when both allow it; a false flag is never turned
        // on here.
        data.setCanCancel(data.isCanCancel() && canCancel(externalPayment));
        return data;
    }

    @Override
    public PerformExternalPaymentData getExternalPaymentData(final InternalAccountOwner from) {
        // No type is chosen yet, so only the payer's permission is checked; the null skips the
        // type test.
        checkPerform(from, null);
        return externalPaymentService.getExternalPaymentData(from);
    }

    @Override
    public PerformExternalPaymentTypeData getExternalPaymentTypeData(final InternalAccountOwner from, final TransferTypeVO transferTypeVO) throws FrameworkException {
        // Both the payer and the chosen type are checked, since the returned data is specific to
        // that type.
        checkPerform(from, transferTypeVO);
        return externalPaymentService.getExternalPaymentTypeData(from, transferTypeVO);
    }

    @Override
    public ExternalPaymentVO perform(final PerformExternalPaymentDTO parameters) throws FrameworkException, TransferException, PasswordException {
        // Perform and preview run the same check, so a preview can never show a payment that
        // performing would refuse.
        checkPerform(parameters.getOwner(), parameters.getType());
        return externalPaymentService.perform(parameters);
    }

    @Override
    public ExternalPaymentPreviewVO preview(final PerformExternalPaymentDTO parameters) {
        checkPerform(parameters.getOwner(), parameters.getType());
        return externalPaymentService.preview(parameters);
    }

    /**
     * External payments are processed by the system, once their receiver is known
     */
    @Override
    public void processExternalPayment(final Long externalPaymentId, final Long toUserId) {
        // Only the session's system flag counts here; no user permission lets a user process an
        // external payment.
        if (!getSessionData().isSystem()) {
            throw new PermissionDeniedException();
        }
        externalPaymentService.processExternalPayment(externalPaymentId, toUserId);
    }

    private boolean canCancel(final ExternalPayment externalPayment) {
        // True selects the payer (from) side, so cancel rights belong to the payer, its managers,
        // or the system with the system permission.
        return transactionServiceSecurity.canAct(externalPayment, true, Permission.MY_EXTERNAL_PAYMENTS_CANCEL, Permission.USER_EXTERNAL_PAYMENTS_CANCEL,
                Permission.SYSTEM_EXTERNAL_PAYMENTS_CANCEL);
    }

    /**
     * The payer, or the logged user when none is given, is the system or a user, paying by the system, own or managed-user
     * permission. A given type must be one the payer may use for external payments.
     */
    private void checkPerform(final InternalAccountOwner owner, final TransferTypeVO type) {
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(owner);
        final boolean granted;
        // A system payer needs only the system permission, while a user payer needs MY for itself
        // or USER for a managed user.
        if (from.isSystem()) {
            granted = hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER);
        } else if (from.isUser()) {
            granted = permission(from.getUser()).my(Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER).user(Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER).granted();
        } else {
            // Any result that is neither the system nor a user is denied outright.
            granted = false;
        }
        if (!granted) {
            throw new PermissionDeniedException();
        }
        // Without a type only the permission above applies, as in getExternalPaymentData.
        if (type != null) {
            final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, type);
            // The type must appear among those the implementation lists for this payer, so even
            // with the permission granted an arbitrary type id is refused.
            if (!externalPaymentService.listPossiblePaymentTypesToPerformExternalPayment(from.getInternalAccountOwner()).contains(paymentType)) {
                throw new PermissionDeniedException();
            }
        }
    }
}
