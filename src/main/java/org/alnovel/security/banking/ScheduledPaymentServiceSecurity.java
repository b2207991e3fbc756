/*
 * Guards scheduled payment operations: each public operation checks the caller's scope or
 * permissions here, then passes the same parameters to ScheduledPaymentServiceLocal. Perform,
 * preview and installment calculation let TransactionServiceSecurity validate the payment, then
 * overwrite the DTO's type with the id of the returned PaymentTransferType before delegating.
 * Block, unblock, cancel, installment processing and settlement resolve the payment entity through
 * conversionHandler and test it with a predicate. On the system side, a predicate needs a system
 * permission plus access to the matching system account of the transfer type; on the user side, it
 * needs the my/user permission pair. getData ANDs each flag from the local service with the same
 * predicates, so permissions can only narrow what the data allows.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.TransactionWithInstallments;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ScheduledPaymentServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for scheduled payments
 */
@Security
public class ScheduledPaymentServiceSecurity extends BaseServiceSecurity implements ScheduledPaymentService {

    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    /**
     * Used for account-level visibility, including access by the system owner to the from/to
     * account of a transfer type.
     */
    @Autowired
    private AccountServiceSecurity accountServiceSecurity;
    @Autowired
    private TransactionServiceLocal transactionService;
    /**
     * Supplies checkPerform/checkReceive, the generic accessibility check and the authorization
     * action flags used by getData.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    /**
     * Throws PermissionDeniedException unless canBlock holds for the converted payment; the local
     * service is called only after that check passes.
     */
    @Override
    public void block(final ScheduledPaymentActionDTO params) throws FrameworkException {
        ScheduledPayment scheduledPayment = checkAccess(params);
        if (!canBlock(scheduledPayment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.block(params);
    }

    /**
     * Requires the PAYMENT scope; the type returned by checkPerform replaces whatever type the DTO
     * carried, so the calculation runs with the validated type.
     */
    @Override
    public List<InstallmentDTO> calculateInstallments(CalculateInstallmentsDTO dto) throws FrameworkException {
        checkScope(Scope.PAYMENT);
        PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(dto);
        dto.setType(new TransferTypeVO(paymentType.getId()));
        return scheduledPaymentService.calculateInstallments(dto);
    }

    /**
     * Receive-side counterpart: checkReceive validates the DTO and its resolved type id is written
     * back before the local calculation.
     */
    @Override
    public List<InstallmentDTO> calculateInstallmentsReceive(CalculateInstallmentsDTO dto) throws FrameworkException {
        PaymentTransferType paymentType = transactionServiceSecurity.checkReceive(dto);
        dto.setType(new TransferTypeVO(paymentType.getId()));
        return scheduledPaymentService.calculateInstallmentsReceive(dto);
    }

    /**
     * A payment from the system needs SYSTEM_SCHEDULED_PAYMENTS_CANCEL and access, as the system
     * owner, to the source account of its type; a payment from a user is decided on the payer
     * through the my/user cancel permissions.
     */
    public boolean canCancel(TransactionWithInstallments<?> scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_CANCEL).granted() && 
                    accountServiceSecurity.isAccessible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom())) {
                return true;
            }
            return false;
        }
        User user = scheduledPayment.getFromUser();
        return permission(user)
                .my(Permission.MY_SCHEDULED_PAYMENTS_CANCEL)
                .user(Permission.USER_SCHEDULED_PAYMENTS_CANCEL)
                .granted();
    }

    /**
     * Same pattern as block: convert the referenced payment, test canCancel, then delegate.
     */
    @Override
    public void cancel(final ScheduledPaymentActionDTO params) throws FrameworkException {
        ScheduledPayment scheduledPayment = checkAccess(params);
        if (!canCancel(scheduledPayment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.cancel(params);
    }

    /**
     * For system payments the permission and access to the type's source account are checked.
     */
    public boolean canProcessInstallments(TransactionWithInstallments<?> scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            return permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT).granted() &&
                    accountServiceSecurity.isAccessible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom());
        }
        // For a payment from a user, the payer is checked with the my/user process-installment
        // permissions.
        User user = scheduledPayment.getFromUser();
        return permission(user)
                .my(Permission.MY_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT)
                .user(Permission.USER_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT)
                .granted();
    }

    /**
     * Settling is decided on the receiving side: a payment to the system needs the system settle
     * permission and access to the destination account of its type, and a payment to a user is
     * checked against the payee.
     */
    public boolean canSettleInstallments(TransactionWithInstallments<?> scheduledPayment) {
        if (scheduledPayment.isToSystem()) {
            if (permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT).granted() &&
                    accountServiceSecurity.isAccessible(SystemAccountOwner.instance(), scheduledPayment.getType().getTo())) {
                return true;
            }
            return false;
        }
        User user = scheduledPayment.getToUser();
        return permission(user)
                .my(Permission.MY_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT)
                .user(Permission.USER_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT)
                .granted();
    }

    @Override
    public ScheduledPaymentData getData(Long id) throws FrameworkException {
        // Both the entity and the local data are loaded by id, once the payment is accessible. The
        // flags below are then narrowed by this caller's permissions.
        ScheduledPayment scheduledPayment = find(id);
        // Called only for its check, since nothing it returns is kept; the local data is fetched
        // after it.
        transactionServiceSecurity.checkAccessible(scheduledPayment);
        ScheduledPaymentData data = scheduledPaymentService.getData(id);
        // Authorization action flags are filled in before the block/unblock/cancel flags below are
        // narrowed.
        transactionServiceSecurity.setAuthorizationActions(scheduledPayment, data);

        // Set permission data
        data.setCanBlock(data.isCanBlock() && canBlock(scheduledPayment));
        data.setCanUnblock(data.isCanUnblock() && canUnblock(scheduledPayment));
        data.setCanCancel(data.isCanCancel() && canCancel(scheduledPayment));

        boolean canProcessInstallments = canProcessInstallments(scheduledPayment);
        if (canProcessInstallments) {
            // Processing also requires that a transfer between the two owners with this type
            // passes transactionService.check. Any AlnovelException turns processing off for every
            // installment instead of failing the call.
            try {
                transactionService.check(accountHandler.locateOrCurrent(scheduledPayment.getFromOwner()),
                        transactionService.locateForPayment(scheduledPayment.getToOwner()), scheduledPayment.getType());
            } catch (AlnovelException e) {
                canProcessInstallments = false;
            }
        }
        // Entries are overwritten in place with one combined boolean; for example, [true, false]
        // with canProcessInstallments false becomes [false, false].
        List<Boolean> processInstallment = data.getCanProcessInstallment();
        for (int i = 0; i < processInstallment.size(); i++) {
            processInstallment.set(i, processInstallment.get(i) && canProcessInstallments);
        }
        // Settlement flags are narrowed the same way, and the payment-wide canSettle is raised to
        // true when any installment stays settleable; it is never cleared here, so a true from the
        // local service survives even when no installment qualifies.
        boolean canSettleInstallments = canSettleInstallments(scheduledPayment);
        List<Boolean> settleInstallments = data.getCanSettleInstallment();
        for (int i = 0; i < settleInstallments.size(); i++) {
            boolean canSettle = settleInstallments.get(i) && canSettleInstallments;
            settleInstallments.set(i, canSettle);
            if (canSettle) {
                data.setCanSettle(true);
            }
        }
        return data;
    }

    /**
     * Returns if a scheduled payment is accessible
     */
    public boolean isAccessible(ScheduledPayment scheduledPayment) {
        SessionData sessionData = getSessionData();
        boolean hasPermission = false;
        // A member who is the payee sees the payment only once it is received or marked to be
        // shown to the receiver; any other caller needs scheduled-payment access to either the
        // payer or the payee owner.
        if (sessionData.isMember() && sessionData.getLoggedUser().equals(scheduledPayment.getToOwner())) {
            hasPermission = scheduledPayment.isReceived() || scheduledPayment.isShowToReceiver();
        } else {
            hasPermission = transactionService.isAccessible(scheduledPayment.getFromOwner(), TransactionNature.SCHEDULED_PAYMENT)
                    || transactionService.isAccessible(scheduledPayment.getToOwner(), TransactionNature.SCHEDULED_PAYMENT);
        }
        // In both branches at least one of the two accounts must also be accessible, so
        // owner-level permission alone yields false.
        if (hasPermission && (accountServiceSecurity.isAccessible(scheduledPayment.getFrom()) || accountServiceSecurity.isAccessible(scheduledPayment.getTo()))) {
            return true;
        }
        return false;
    }

    /**
     * Same sequence as preview: PAYMENT scope, checkPerform, then the validated type id overrides
     * the DTO's type before the payment is performed.
     */
    @Override
    public ScheduledPaymentVO perform(final PerformScheduledPaymentDTO parameters) throws FrameworkException {
        checkScope(Scope.PAYMENT);
        PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        return scheduledPaymentService.perform(parameters);
    }

    @Override
    public ScheduledPaymentPreviewVO preview(PerformScheduledPaymentDTO parameters) throws FrameworkException {
        checkScope(Scope.PAYMENT);
        PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        return scheduledPaymentService.preview(parameters);
    }

    /**
     * Only checkReceive guards this preview before delegation.
     */
    @Override
    public ScheduledPaymentPreviewVO previewReceive(PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException {
        transactionServiceSecurity.checkReceive(parameters);
        return scheduledPaymentService.previewReceive(parameters);
    }

    /**
     * The installment reference is converted to reach its payment, on which permission is checked.
     * A transfer from the payer's located owner to the payee, using the payment's type, is then
     * validated by transactionService.check. Any exception it throws propagates here, while in
     * getData it only turns the flag off.
     */
    @Override
    public TransferVO processInstallment(final InstallmentActionDTO params) throws FrameworkException, TransferException {
        ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, params.getInstallment());
        ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        if (!canProcessInstallments(scheduledPayment)) {
            throw new PermissionDeniedException();
        }
        transactionService.check(accountHandler.locateOrCurrent(scheduledPayment.getFromOwner()),
                transactionService.locateForPayment(scheduledPayment.getToOwner()), scheduledPayment.getType());
        return scheduledPaymentService.processInstallment(params);
    }

    /**
     * checkReceive validates the parameters before the local service creates the received payment.
     */
    @Override
    public ScheduledPaymentVO receive(final PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException {
        transactionServiceSecurity.checkReceive(parameters);
        return scheduledPaymentService.receive(parameters);
    }

    /**
     * Permission is checked on the payment that owns the installment, via the payee-side settle
     * predicate; no transfer check runs here.
     */
    @Override
    public void settleInstallment(final InstallmentActionDTO params) throws FrameworkException, TransferException {
        ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, params.getInstallment());
        ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        if (!canSettleInstallments(scheduledPayment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.settleInstallment(params);
    }

    /**
     * Uses the same settle predicate as single installments, applied to the payment resolved from
     * the action params.
     */
    @Override
    public void settleRemaining(final ScheduledPaymentActionDTO params) throws FrameworkException, TransferException {
        ScheduledPayment scheduledPayment = checkAccess(params);
        if (!canSettleInstallments(scheduledPayment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.settleRemaining(params);
    }

    /**
     * Mirrors block with canUnblock.
     */
    @Override
    public void unblock(final ScheduledPaymentActionDTO params) throws FrameworkException {
        ScheduledPayment scheduledPayment = checkAccess(params);
        if (!canUnblock(scheduledPayment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.unblock(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    /**
     * Same shape as canCancel with the block permissions: a system-side payment needs
     * SYSTEM_SCHEDULED_PAYMENTS_BLOCK plus access to the source account of its type.
     */
    private boolean canBlock(ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_BLOCK).granted() &&
                    accountServiceSecurity.isAccessible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom())) {
                return true;
            }
            return false;
        }
        User user = scheduledPayment.getFromUser();
        return permission(user)
                .my(Permission.MY_SCHEDULED_PAYMENTS_BLOCK).user(Permission.USER_SCHEDULED_PAYMENTS_BLOCK)
                .granted();
    }

    /**
     * Same shape as canBlock with the unblock permissions.
     */
    private boolean canUnblock(ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_UNBLOCK).granted() &&
                    accountServiceSecurity.isAccessible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom())) {
                return true;
            }
            return false;
        }
        User user = scheduledPayment.getFromUser();
        return permission(user)
                .my(Permission.MY_SCHEDULED_PAYMENTS_UNBLOCK).user(Permission.USER_SCHEDULED_PAYMENTS_UNBLOCK)
                .granted();
    }

    /**
     * Only converts the referenced payment to its entity; each caller applies its own permission
     * predicate afterwards.
     */
    private ScheduledPayment checkAccess(ScheduledPaymentActionDTO params) {
        return conversionHandler.convert(ScheduledPayment.class, params.getScheduledPayment());
    }

    /**
     * Loads by id through the inherited find; used by getData.
     */
    private ScheduledPayment find(Long id) {
        return find(ScheduledPayment.class, id);
    }
}
