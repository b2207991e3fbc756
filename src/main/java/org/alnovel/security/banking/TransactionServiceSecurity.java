/*
 * Holds the permission rules shared by the services of each kind of transaction and guards the
 * generic transaction operations. The other securities call canAct or checkAction for a side of a
 * transaction, checkAccessible for visibility, canAuthorize, canCancelAuthorization and
 * setAuthorizationActions for authorizations, and checkPerform or checkReceive to check a payment
 * and resolve its type. In turn getData, processInstallment, settleInstallment and isAccessible
 * dispatch by nature or class to those same securities, so the beans depend on each other both
 * ways. Searches, exports and overviews are gated through AccountServiceSecurity by the account
 * owner or the overview permissions.
 */
package org.alnovel.security.banking;

import java.util.Set;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BasePerformPaymentDTO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransactionService}, with the checks shared by the services of each kind of transaction:
 * who may perform or receive a payment of a type, who may see a transaction, and who may act on its authorization
 */
@Security
public class TransactionServiceSecurity extends BaseServiceSecurity implements TransactionService {

    /**
     * Query path of the admin product authorization roles; its manage path selects which of an
     * administrator's roles count in canAuthorize.
     */
    private static final QAdminProductAuthorizationRole par = QAdminProductAuthorizationRole.adminProductAuthorizationRole;

    @Autowired
    private TransactionServiceLocal transactionService;
    /**
     * Owner, overview and account visibility rules used by searches, exports and the system side
     * of canAct.
     */
    @Autowired
    private AccountServiceSecurity accountServiceSecurity;
    /**
     * Peer securities; getData and isAccessible pass each kind of transaction to its own service
     * security.
     */
    @Autowired
    private ChargebackServiceSecurity chargebackServiceSecurity;
    @Autowired
    private ExternalPaymentServiceSecurity externalPaymentServiceSecurity;
    @Autowired
    private PaymentRequestServiceSecurity paymentRequestServiceSecurity;
    @Autowired
    private PaymentServiceSecurity paymentServiceSecurity;
    @Autowired
    private RecurringPaymentServiceSecurity recurringPaymentServiceSecurity;
    @Autowired
    private ScheduledPaymentServiceSecurity scheduledPaymentServiceSecurity;
    @Autowired
    private TicketServiceSecurity ticketServiceSecurity;

    /**
     * Returns whether the session may authorize, or deny, the given payment at its next authorization level: administrators
     * whose authorization roles manage the level, or the payer, the receiver or the payer's broker, as the level asks
     */
    public boolean canAuthorize(final BasePayment payment) {
        final AuthorizationLevel level = payment.getNextAuthorizationLevel();
        // With no next level the payment is not awaiting authorization, so nobody may authorize or
        // deny it.
        if (level == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        if (sessionData.isAdmin()) {
            // Administrators are judged only by their products' authorization roles selected
            // through par.manage; one role in common with the level is enough, and the member
            // rules below never apply to them.
            final Set<AuthorizationRole> roles = getProducts().admin().getAuthorizationRoles().keysSet(par.manage);
            return CollectionHelper.containsAny(level.getRoles(), roles);
        }
        final User loggedUser = sessionData.getLoggedUser();
        if (loggedUser == null) {
            // A session with no logged user that is not an administrator cannot authorize.
            return false;
        }
        // e.g. a level open to payer and receiver, with the logged user as receiver, gives
        // asReceiver true; that user still needs MY_AUTHORIZED_PAYMENTS_AUTHORIZE.
        final boolean asPayer = level.isPayer() && loggedUser.equals(payment.getFromUser());
        final boolean asReceiver = level.isReceiver() && loggedUser.equals(payment.getToUser());
        if ((asPayer || asReceiver) && hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
            return true;
        }
        // The broker route is only for brokers of the payer, and only when the level allows
        // brokers.
        return level.isBroker() && sessionData.isBrokerOf(payment.getFromUser()) && hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE);
    }

    /**
     * Returns whether the session may cancel the authorization of the given payment, on the payer's side
     */
    public boolean canCancelAuthorization(final BasePayment payment) {
        // A system payer needs just the system permission here; unlike canAct, no account
        // visibility is checked.
        if (payment.isFromSystem()) {
            return hasPermission(Permission.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL);
        }
        // A user payer's authorization is cancelled by that user with MY, or by a manager with
        // USER.
        return permission(payment.getFromUser()).my(Permission.MY_AUTHORIZED_PAYMENTS_CANCEL).user(Permission.USER_AUTHORIZED_PAYMENTS_CANCEL).granted();
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may see the given transaction
     */
    public void checkAccessible(final Transaction transaction) {
        // Used by every getData of the payment securities before anything is loaded.
        if (!isAccessible(transaction)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may act on the given side of a transaction: a system account
     * with the system permission, when the session reaches the account, or a user's account with the own or managed-user
     * permission
     */
    public void checkAction(final Transaction transaction, final boolean fromSide, final Permission my, final Permission user, final Permission system) {
        if (!canAct(transaction, fromSide, my, user, system)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Returns whether the session may act on the given side of a transaction, as {@link #checkAction}
     */
    public boolean canAct(final Transaction transaction, final boolean fromSide, final Permission my, final Permission user, final Permission system) {
        // fromSide picks the payer (from) when true and the payee (to) when false; each test below
        // reads only that side.
        if (fromSide ? transaction.isFromSystem() : transaction.isToSystem()) {
            // A null system permission makes a system side always denied, and a granted one still
            // needs the system account to be visible to the session.
            return system != null && hasPermission(system) && accountServiceSecurity.isAccessible(fromSide ? transaction.getFrom() : transaction.getTo());
        }
        final User owner = fromSide ? transaction.getFromUser() : transaction.getToUser();
        // A side with neither a system account nor a user is denied.
        return owner != null && permission(owner).my(my).user(user).granted();
    }

    /**
     * Checks that the logged user may perform the payment which the installments are calculated for, returning its type
     */
    public PaymentTransferType checkPerform(final CalculateInstallmentsDTO dto) {
        // The currency comes straight from the DTO, which may guide the type resolution in
        // checkType.
        return checkPerform(dto.getOwner(), dto.getSubject(), dto.getType(), dto.getCurrency());
    }

    /**
     * Checks that the logged user may perform the given payment, returning its type
     */
    public PaymentTransferType checkPerform(final PerformInternalTransactionDTO dto) {
        // Only payment DTOs carry a currency; others give null, as currency shows.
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
        // The DTO's owner is the payer here, and the receiver is always the session.
        return checkReceive(dto.getOwner(), dto.getType(), currency(dto));
    }

    @Override
    public DeviceConfirmationVO createDeviceConfirmationForReceive(final PerformInternalTransactionDTO parameters) throws FrameworkException {
        // The receive check runs before creating the confirmation, so a confirmation only exists
        // for a receive that would be allowed.
        checkReceive(parameters);
        return transactionService.createDeviceConfirmationForReceive(parameters);
    }

    @Override
    public SerializableInputStream deviceConfirmationBarcodeForReceive(final InternalAccountOwner from, final DeviceConfirmationBarcodeParams params) throws FrameworkException {
        // No type or payer DTO is given, so only the receive permission is checked.
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        return transactionService.deviceConfirmationBarcodeForReceive(from, params);
    }

    @Override
    public FileInfo exportInstallments(final ExportFormatVO formatVO, final InstallmentQuery query) {
        // The query owner must be reachable under the account rules before its installments are
        // exported.
        accountServiceSecurity.checkOwner(query.getOwner());
        return transactionService.exportInstallments(formatVO, query);
    }

    @Override
    public FileInfo exportInstallmentsOverview(final ExportFormatVO formatVO, final InstallmentOverviewQuery query) {
        accountServiceSecurity.checkOverview();
        return transactionService.exportInstallmentsOverview(formatVO, query);
    }

    @Override
    public FileInfo exportOverview(final ExportFormatVO formatVO, final TransactionOverviewQuery query) {
        // The overview kind decides which permission applies, as checkOverview describes.
        checkOverview(query.isPendingMyAuthorization());
        return transactionService.exportOverview(formatVO, query);
    }

    @Override
    public FileInfo exportTransaction(final ExportFormatVO formatVO, final TransactionVO transactionVO) throws FrameworkException {
        // The VO is converted to the entity so the same visibility rule as load applies.
        checkAccessible(conversionHandler.convert(Transaction.class, transactionVO));
        return transactionService.exportTransaction(formatVO, transactionVO);
    }

    @Override
    public FileInfo exportTransactions(final ExportFormatVO formatVO, final TransactionQuery query) {
        accountServiceSecurity.checkOwner(query.getOwner());
        return transactionService.exportTransactions(formatVO, query);
    }

    /**
     * The data of each kind of transaction comes through the security of its own service
     */
    @Override
    public TransactionData getData(final TransactionVO vo) throws FrameworkException {
        final Transaction transaction = conversionHandler.convert(Transaction.class, vo);
        // Visibility is checked here once more, so even a nature that falls to the default branch
        // needs it.
        checkAccessible(transaction);
        final Long id = transaction.getId();
        switch (transaction.getNature()) {
            // Ordinary and order payments share the payment security.
            case PAYMENT:
            case ORDER_PAYMENT:
                return paymentServiceSecurity.getData(id);
            case SCHEDULED_PAYMENT:
                return scheduledPaymentServiceSecurity.getData(id);
            case RECURRING_PAYMENT:
                return recurringPaymentServiceSecurity.getData(id);
            case CHARGEBACK:
                return chargebackServiceSecurity.getData(id);
            case PAYMENT_REQUEST:
                return paymentRequestServiceSecurity.getData(id);
            case EXTERNAL_PAYMENT:
                return externalPaymentServiceSecurity.getData(id);
            case TICKET:
                // The ticket security takes a VO rather than an id.
                return ticketServiceSecurity.getData(new TicketVO(id));
            default:
                // Any nature without its own service security is loaded straight from the
                // implementation.
                return transactionService.getData(vo);
        }
    }

    @Override
    public InstallmentOverviewSearchData getInstallmentsOverviewSearchData() throws FrameworkException {
        // Installment overviews require the overview permission, not a specific owner.
        accountServiceSecurity.checkOverview();
        return transactionService.getInstallmentsOverviewSearchData();
    }

    @Override
    public InstallmentSearchData getInstallmentsSearchData(final InternalAccountOwner owner) throws FrameworkException {
        accountServiceSecurity.checkOwner(owner);
        return transactionService.getInstallmentsSearchData(owner);
    }

    @Override
    public Page<MaturityTableItemData> getMaturityTable(final MaturityTableQuery query) {
        accountServiceSecurity.checkOwner(query.getOwner());
        return transactionService.getMaturityTable(query);
    }

    @Override
    public TransactionOverviewSearchData getOverviewSearchData(final boolean pendingMyAuthorization) throws FrameworkException {
        checkOverview(pendingMyAuthorization);
        return transactionService.getOverviewSearchData(pendingMyAuthorization);
    }

    @Override
    public PerformPaymentData getPaymentData(final InternalAccountOwner fromParam, final InternalAccountOwner toParam, final TransferTypeVO paymentTypeVO) {
        checkScope(Scope.PAYMENT);
        // The payer is always checked; the type only when one is given.
        checkPaymentTypeData(fromParam, toParam, paymentTypeVO);
        return transactionService.getPaymentData(fromParam, toParam, paymentTypeVO);
    }

    @Override
    public PerformPaymentToOwnerData getPaymentToOwnerData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO transferTypeVO) throws FrameworkException {
        checkScope(Scope.PAYMENT);
        checkPaymentTypeData(from, to, transferTypeVO);
        return transactionService.getPaymentToOwnerData(from, to, transferTypeVO);
    }

    @Override
    public PerformPaymentTypeData getPaymentTypeData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO transferTypeVO) {
        checkScope(Scope.PAYMENT);
        checkPaymentTypeData(from, to, transferTypeVO);
        return transactionService.getPaymentTypeData(from, to, transferTypeVO);
    }

    @Override
    public ReceivePaymentData getReceivePaymentData() throws FrameworkException {
        // Only the receive permission is needed; no payer or type is known yet.
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        return transactionService.getReceivePaymentData();
    }

    @Override
    public ReceivePaymentFromUserData getReceivePaymentFromUserData(final UserLocatorVO locator, final TransferTypeVO paymentTypeVO) throws FrameworkException {
        // The payer and type are checked only when a type is given, as checkReceiveTypeData shows.
        checkReceiveTypeData(locator, paymentTypeVO);
        return transactionService.getReceivePaymentFromUserData(locator, paymentTypeVO);
    }

    @Override
    public PerformPaymentTypeData getReceivePaymentTypeData(final UserLocatorVO locator, final TransferTypeVO transferTypeVO) throws FrameworkException {
        checkReceiveTypeData(locator, transferTypeVO);
        return transactionService.getReceivePaymentTypeData(locator, transferTypeVO);
    }

    @Override
    public TransactionSearchData getSearchData(final InternalAccountOwner owner) throws FrameworkException {
        // The searched owner must be reachable under the account rules.
        accountServiceSecurity.checkOwner(owner);
        return transactionService.getSearchData(owner);
    }

    /**
     * Returns whether the session may see the given transaction. Tickets and scheduled payments follow the rules of their
     * services. Any other needs the session to reach the transactions of its nature of the payer or of the payee, and the
     * account of either side.
     */
    public boolean isAccessible(final Transaction transaction) {
        // Tickets and scheduled payments defer fully to their own services; the rule below is
        // skipped for them.
        if (transaction instanceof Ticket) {
            return ticketServiceSecurity.isAccessible((Ticket) transaction);
        } else if (transaction instanceof ScheduledPayment) {
            return scheduledPaymentServiceSecurity.isAccessible((ScheduledPayment) transaction);
        }
        final AccountOwner to = transaction.getToOwner();
        // The payer side is always tried, but the payee side only when it is an internal owner;
        // e.g. a payment to an external owner is visible through its payer alone.
        final boolean natureAccessible = transactionService.isAccessible(transaction.getFromOwner(), transaction.getNature())
                || to instanceof InternalAccountOwner && transactionService.isAccessible((InternalAccountOwner) to, transaction.getNature());
        // Both tests must pass, but on either side each: reaching the payer's nature and only the
        // payee's account is enough.
        return natureAccessible && (accountServiceSecurity.isAccessible(transaction.getFrom()) || accountServiceSecurity.isAccessible(transaction.getTo()));
    }

    @Override
    public TransactionVO load(final Long id) throws FrameworkException {
        // The entity is found and checked before the implementation loads its VO.
        checkAccessible(find(Transaction.class, id));
        return transactionService.load(id);
    }

    @Override
    public TransactionVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        // The transaction is found by number and checked before its VO is loaded.
        checkAccessible(transactionService.findByTransactionNumber(transactionNumber));
        return transactionService.loadByTransactionNumber(transactionNumber);
    }

    /**
     * Each kind of installment is processed through the security of its own service
     */
    @Override
    public TransferVO processInstallment(final InstallmentActionDTO action) throws FrameworkException {
        final Installment installment = conversionHandler.convert(Installment.class, action.getInstallment());
        // Scheduled installments are processed by the scheduled-payment security, which checks its
        // own rules.
        if (installment instanceof ScheduledPaymentInstallment) {
            return scheduledPaymentServiceSecurity.processInstallment(action);
        } else if (installment instanceof RecurringPaymentOccurrence) {
            // A recurring occurrence can only be processed as a failure, through the
            // recurring-payment security.
            return recurringPaymentServiceSecurity.processFailure(action);
        }
        // Any other kind of installment cannot be processed here.
        throw new IllegalActionException("Invalid installment: " + installment);
    }

    @Override
    public void removeDeviceConfirmationForReceive(final long deviceConfirmationId, final PerformInternalTransactionDTO parameters) throws FrameworkException {
        // Same receive check as creating the confirmation.
        checkReceive(parameters);
        transactionService.removeDeviceConfirmationForReceive(deviceConfirmationId, parameters);
    }

    @Override
    public void requestNewOTPForReceive(final PerformInternalTransactionDTO parameters, final SendMedium medium) throws FrameworkException, SmsSendingException {
        // A new OTP is only sent for a receive the session would be allowed to make.
        checkReceive(parameters);
        transactionService.requestNewOTPForReceive(parameters, medium);
    }

    @Override
    public Page<TransactionResultVO> search(final TransactionQuery params) throws FrameworkException {
        // The searched owner must be reachable under the account rules.
        accountServiceSecurity.checkOwner(params.getOwner());
        return transactionService.search(params);
    }

    @Override
    public Page<InstallmentResultVO> searchInstallments(final InstallmentQuery params) throws FrameworkException {
        accountServiceSecurity.checkOwner(params.getOwner());
        return transactionService.searchInstallments(params);
    }

    @Override
    public Page<InstallmentResultVO> searchInstallmentsOverview(final InstallmentOverviewQuery params) throws FrameworkException {
        accountServiceSecurity.checkOverview();
        return transactionService.searchInstallmentsOverview(params);
    }

    @Override
    public Page<TransactionResultVO> searchOverview(final TransactionOverviewQuery params) throws FrameworkException {
        // Same split as getOverviewSearchData, so search data and results follow one rule.
        checkOverview(params.isPendingMyAuthorization());
        return transactionService.searchOverview(params);
    }

    /**
     * Keeps the authorization actions of the payment's data only when the logged user may take them
     */
    public void setAuthorizationActions(final BasePayment payment, final BasePaymentData data) {
        // Computed once and used for both authorize and deny, which share one rule.
        final boolean canAuthorize = canAuthorize(payment);
        data.setCanAuthorize(data.isCanAuthorize() && canAuthorize);
        data.setCanDeny(data.isCanDeny() && canAuthorize);
        // Cancelling the authorization follows the payer-side rule instead.
        data.setCanCancelAuthorization(data.isCanCancelAuthorization() && canCancelAuthorization(payment));
    }

    @Override
    public void settleInstallment(final InstallmentActionDTO action) throws FrameworkException {
        final Installment installment = conversionHandler.convert(Installment.class, action.getInstallment());
        // Only scheduled payment installments can be settled; any other kind is refused before
        // reaching any security.
        if (!(installment instanceof ScheduledPaymentInstallment)) {
            throw new IllegalActionException("Invalid installment: " + installment);
        }
        scheduledPaymentServiceSecurity.settleInstallment(action);
    }

    @Override
    public DeviceConfirmationVO viewDeviceConfirmationForReceive(final long deviceConfirmationId, final PerformInternalTransactionDTO parameters) throws FrameworkException {
        // Same receive check as creating the confirmation.
        checkReceive(parameters);
        return transactionService.viewDeviceConfirmationForReceive(deviceConfirmationId, parameters);
    }

    /**
     * Transactions are visible, on generic lookups, as {@link #isAccessible(Transaction)} tells
     */
    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Generic entity lookups of transactions use the same rule as checkAccessible.
        return new BaseEntityCheck<Transaction>(Transaction.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final Transaction transaction) {
                return isAccessible(transaction);
            }
        };
    }

    /**
     * The transactions pending the logged user's authorization are for the authorizers, the other overviews for the managers
     */
    private void checkOverview(final boolean pendingMyAuthorization) {
        if (pendingMyAuthorization) {
            // The list of payments awaiting authorization is checked with the authorizer view
            // permissions of members, brokers and administrators.
            checkPermission(Permission.MY_AUTHORIZED_PAYMENTS_VIEW, Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW, Permission.ADMIN_AUTHORIZATIONS_VIEW);
        } else {
            // Any other overview needs the account overview permission.
            accountServiceSecurity.checkOverview();
        }
    }

    /**
     * The payer is the session's own user or one it manages, or the system for administrators. When a type is given, it must be
     * one the payer may pay to the payee.
     */
    private void checkPaymentTypeData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO type) {
        // The payer is checked even without a type, so the data never describes a payer the
        // session cannot act for.
        final LocateAccountOwnerResult fromResult = checkPayer(from);
        if (type != null) {
            // The payee is located for payment; the null currency lets the type's own currency be
            // used.
            checkType(fromResult, transactionService.locateForPayment(to), type, null, PaymentOperation.PAYMENT);
        }
    }

    private LocateAccountOwnerResult checkPayer(final InternalAccountOwner owner) {
        // A null owner resolves from the session, and the payer found may be a user or the system.
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(owner);
        final User payer = from.getUser();
        if (payer != null) {
            // A user payer must relate to the session user, e.g. be that user or one it manages.
            checkRelatesToUser(payer);
        } else if (!getSessionData().isAdmin() && !getSessionData().isSystem()) {
            throw new PermissionDeniedException();
        }
        return from;
    }

    private PaymentTransferType checkPerform(final InternalAccountOwner owner, final InternalAccountOwner subject, final TransferTypeVO type, final CurrencyVO currency) {
        final LocateAccountOwnerResult from = checkPayer(owner);
        // The subject is the payee, located for payment so the type list matches this direction.
        final LocateAccountOwnerResult to = transactionService.locateForPayment(subject);
        return checkType(from, to, type, currency, PaymentOperation.PAYMENT);
    }

    private PaymentTransferType checkReceive(final InternalAccountOwner payerOwner, final TransferTypeVO type, final CurrencyVO currency) {
        // The session is the receiver, so the receive permission is its own permission.
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        final LocateAccountOwnerResult from = transactionService.locateForReceiving(payerOwner);
        // Passing null resolves the receiver to the session's owner.
        final LocateAccountOwnerResult to = accountHandler.locateOrCurrent(null);
        return checkType(from, to, type, currency, PaymentOperation.RECEIVE_PAYMENT);
    }

    private void checkReceiveTypeData(final UserLocatorVO payer, final TransferTypeVO type) {
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        if (type != null) {
            // Without a type only the receive permission above applies; with one, the payer and
            // type are checked with no currency.
            checkReceive(payer, type, null);
        }
    }

    /**
     * Resolves the payment type, when none is given, and checks that the payer may pay it to the payee
     */
    private PaymentTransferType checkType(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferTypeVO type, final CurrencyVO currency,
            final PaymentOperation operation) {
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, type);
        // With no type given, one is chosen from the payer, payee, currency, channel and principal
        // type of the session.
        if (paymentType == null) {
            final SessionData sessionData = getSessionData();
            paymentType = transactionService.resolvePaymentType(from.getInternalAccountOwner(), to.getAccountOwner(), currency, sessionData.getChannel(),
                    sessionData.getPrincipalType(), operation);
        }
        // Even a resolved type must be listed for this payer and payee in its own currency; the
        // boolean marks a receive, and null means nothing could be resolved, so both deny.
        if (paymentType == null || !transactionService.listPaymentTypes(from, to, paymentType.getCurrency(), operation == PaymentOperation.RECEIVE_PAYMENT).contains(paymentType)) {
            throw new PermissionDeniedException();
        }
        // The checked type is returned so callers can write it back into their DTO.
        return paymentType;
    }

    private CurrencyVO currency(final PerformInternalTransactionDTO dto) {
        // DTOs that are not BasePerformPaymentDTO carry no currency, so null is passed on to type
        // resolution.
        return dto instanceof BasePerformPaymentDTO ? ((BasePerformPaymentDTO) dto).getCurrency() : null;
    }
}
