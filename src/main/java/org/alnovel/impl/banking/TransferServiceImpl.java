/*
 * Creates, loads and describes transfers. Each insert method first calls fill to set the date,
 * type, accounts, amount and transaction number. It then goes either through
 * insertTransferAndPayFees, which builds the type's fee transfers, inserts the parent and then
 * inserts each fee as a child, or straight to insert or processAndPersist. processAndPersist is
 * where each new transfer is validated, its accounts are locked, the balance and upper credit
 * limit are checked, and the transfer is persisted before balances are updated or marked dirty.
 * insert wraps that step with amount rounding, extension point events, initial statuses and a
 * payment-received notification. The read methods combine entity queries with the conversion,
 * status, account and export services, for example to build the detail data for one transfer.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Projections;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeTransfer;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.ImportTransfer;
import org.alnovel.entities.banking.InitialCreditTransfer;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.InternalTransaction;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.QChargeback;
import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatusLog;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferStatusLog;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.search.TransferSearchHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.UpperCreditLimitReachedException;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransferServiceImpl extends BaseServiceImpl implements TransferServiceLocal {

    /**
     * Holds one balance change worked out in processAndPersist for an account whose lock was
     * acquired. It keeps the account, the status read for it (its dirty transfer ids are passed on
     * when updating) and the new balance. The list of these is applied only after the transfer has
     * been persisted.
     */
    private static class BalanceUpdate {
        private final Account account;
        private final NativeAccountStatus status;
        private final BigDecimal newBalance;

        public BalanceUpdate(final Account account, final NativeAccountStatus status, final BigDecimal newBalance) {
            this.account = account;
            this.status = status;
            this.newBalance = newBalance;
        }
    }

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * Used only in processAndPersist, to tell whether rates are enabled for the from account's
     * currency and to apply them to the transfer before it is persisted.
     */
    @Autowired
    private RateHandler rateHandler;
    /**
     * Used only by getRatedTransfers, to find the date from which rates apply to the account's
     * currency.
     */
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private TransactionNumberHandler transactionNumberHandler;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private ChargebackServiceLocal chargebackService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private TransferStatusServiceLocal transferStatusService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;
    @Autowired
    private TransferSearchHandler transferSearchHandler;

    /**
     * Converts both value objects to entities and exports the single transfer with the given
     * format in the transfer details context.
     */
    @Override
    public FileInfo exportTransfer(final ExportFormatVO formatVO, final TransferVO transferVO) {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final Transfer transfer = conversionHandler.convert(Transfer.class, transferVO);
        return exportFormatService.exportSingle(format, ExportFormatContext.TRANSFER_DETAILS, transfer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Transfer findByTransactionNumber(final String transactionNumber) throws FrameworkException {
        final QTransfer t = QTransfer.transfer;
        // The lookup goes through the current invocation context under the key "transfer:" plus
        // the number, with the query passed as the supplier. The number is matched ignoring case.
        Transfer transfer = InvocationContext.ensure().getAttribute("transfer:" + transactionNumber,
                () -> from(t)
                        .where(t.transactionNumber.equalsIgnoreCase(transactionNumber))
                        .singleResult(t));
        // Both a missing transfer and an access check that throws EntityNotFoundException end as
        // one EntityNotFoundException naming Transfer and the number. Callers therefore get the
        // same error for a transfer they may not see as for one that doesn't exist.
        try {
            if (transfer == null) {
                throw new EntityNotFoundException();
            }
            entityManagerHandler.checkAccess(transfer);
        } catch (final EntityNotFoundException e) {
            throw new EntityNotFoundException(Transfer.class, transactionNumber);
        }
        return transfer;
    }

    @Override
    public TransferData getData(final Transfer transfer) throws FrameworkException {
        // Without a transaction, the data starts empty and gets only the confirmation password
        // input. Otherwise it starts from the transaction's data converted to TransferData, so the
        // transaction's fields come along.
        final Transaction transaction = transfer.getTransaction();
        final TransferData data;
        if (transaction == null) {
            data = new TransferData();
            data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
        } else {
            final TransactionData transactionData = transactionService.newData(transaction);
            data = conversionHandler.convert(TransferData.class, transactionData);
        }
        final TransferDetailedVO vo = conversionHandler.convert(TransferDetailedVO.class, transfer);
        // The nature is set on the converted VO by hand from the entity.
        vo.setNature(transfer.getTransferNature());
        data.setTransfer(vo);
        data.setCanChargeback(chargebackService.canChargeback(transfer));
        data.setCustomOperations(customOperationService.getRunnableOperationsForTransfer(vo));
        // The flows are copied into a new list because they are sorted below. Visible and managed
        // flows are each the union over the from and to accounts, so a flow counts when either
        // side grants it.
        final List<TransferStatusFlow> flows = new ArrayList<>(transfer.getType().getStatusFlows());
        final Set<TransferStatusFlow> visibleFlows = new HashSet<TransferStatusFlow>();
        visibleFlows.addAll(accountService.getVisibleFlows(transfer.getFrom()));
        visibleFlows.addAll(accountService.getVisibleFlows(transfer.getTo()));
        final Set<TransferStatusFlow> managedFlows = new HashSet<TransferStatusFlow>();
        managedFlows.addAll(accountService.getManagedFlows(transfer.getFrom()));
        managedFlows.addAll(accountService.getManagedFlows(transfer.getTo()));

        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(ExportFormatContext.TRANSFER_DETAILS)));

        // The status log and the managed flows are filled only when the type has flows; with none,
        // both stay as the data object already had them.
        if (CollectionHelper.isNotEmpty(flows)) {
            Collections.sort(flows);
            final List<TransferFlowStatusLogVO> statusLog = new ArrayList<TransferFlowStatusLogVO>();
            // Both loops walk the flows in their sorted order, so the status log list and the
            // managed flow list keep that order. Flows the accounts don't expose are skipped.
            for (final TransferStatusFlow flow : flows) {
                if (!visibleFlows.contains(flow)) {
                    continue;
                }
                final List<TransferStatusLog> log = transferStatusService.getLog(transfer, flow);
                final TransferFlowStatusLogVO flowWithLog = new TransferFlowStatusLogVO();
                flowWithLog.setFlow(conversionHandler.convert(TransferStatusFlowVO.class, flow));
                flowWithLog.setLog(conversionHandler.convertList(TransferStatusLogVO.class, log));
                statusLog.add(flowWithLog);
            }
            data.setStatusLog(statusLog);

            final List<TransferStatusFlowWithStatusesVO> managedFlowVOs = new ArrayList<TransferStatusFlowWithStatusesVO>();
            for (final TransferStatusFlow flow : flows) {
                if (!managedFlows.contains(flow)) {
                    continue;
                }
                // Each managed flow is converted without its STATUSES property. That list is then
                // filled with only the statuses this transfer may move to next within that flow,
                // not every status of the flow.
                final List<TransferStatus> possibleNext = transferStatusService.getPossibleNext(transfer, flow);
                final TransferStatusFlowWithStatusesVO flowVO = conversionHandler.convertExcluding(TransferStatusFlowWithStatusesVO.class, flow, TransferStatusFlowWithStatusesVO.STATUSES);
                flowVO.setStatuses(conversionHandler.convertList(TransferStatusVO.class, possibleNext));
                managedFlowVOs.add(flowVO);
            }
            data.setManagedStatusFlows(managedFlowVOs);
        }
        return data;
    }

    @Override
    public TransferData getData(final TransferVO vo) throws IllegalArgumentException {
        // Converts the VO to its entity and builds the data through the entity overload.
        final Transfer transfer = conversionHandler.convert(Transfer.class, vo);
        return getData(transfer);
    }

    @Override
    public String getDescription(final Transfer transfer) {
        // The transaction's description is used when it is not blank. With no transaction, or a
        // blank description, the translated name of the transfer type is returned instead.
        final Transaction transaction = transfer.getTransaction();
        String description = transaction == null ? null : transaction.getDescription();
        if (StringHelper.isBlank(description)) {
            description = getTranslatedName(transfer.getType());
        }
        return description;
    }

    @SuppressWarnings("deprecation")
    @Override
    public List<Transfer> getRatedTransfers(final Account account, final int numberOfIncoming) {
        // Returns the account's transfers in either direction from a start date onward, oldest
        // first. The start is the later of the date rates were enabled for the currency and the
        // date of the numberOfIncoming-th most recent qualifying incoming transfer.
        final Date rateEnableDate = dRateHandler.getEnableDate(account.getCurrency(), DateHelper.now());
        if (rateEnableDate == null) {
            // No rates for the account
            return Collections.emptyList();
        }
        // Only root incoming transfers count, since the parent must be null, so fee children are
        // never counted.
        final QTransfer incoming = QTransfer.transfer;
        // The first incoming transfer to take into account
        final DBQuery<?> countQuery = from(incoming)
                .where(incoming.to().eq(account), incoming.parent().isNull());
        final QChargebackTransfer cbt = QChargebackTransfer.chargebackTransfer;
        final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(cbt.id.eq(incoming.id));
        // Incoming transfers that were charged back are dropped, and so are those whose id exists
        // as a chargeback transfer, meaning the reversals themselves.
        countQuery.where(incoming.chargedBackBy().isNull(), chargebackSubQuery.notExists());
        // Ordered newest first, the offset picks exactly one date. With numberOfIncoming 3 the
        // offset is 2, so the date of the third most recent qualifying incoming transfer is used.
        final Date countDate = countQuery.orderBy(incoming.date.desc())
                .offset(numberOfIncoming - 1)
                .singleResult(incoming.date);
        // For example, rates enabled on the 1st and a count date on the 10th give the 10th. The
        // list that follows has no parent or chargeback filter, so it includes outgoing transfers,
        // fees and reversals from that date.
        final Date useDate = DateHelper.latest(rateEnableDate, countDate);
        final QTransfer t = QTransfer.transfer;
        final DBQuery<?> query = from(t).where(
                t.from().eq(account).or(t.to().eq(account)),
                t.date.goe(useDate));
        query.orderBy(t.date.asc());
        return query.list(t);
    }

    @Override
    public List<Transfer> getTransfers(final Account account, final DatePeriod period, final boolean includeChargebacks) {
        final QTransfer t = QTransfer.transfer;
        // Takes transfers in either direction whose date is strictly after the period begin and
        // strictly before its end, following Querydsl's after and before.
        final DBQuery<?> query = from(t)
                .where(t.from().eq(account).or(t.to().eq(account)),
                        t.date.after(period.getBegin()),
                        t.date.before(period.getEnd()));
        if (!includeChargebacks) {
            // When chargebacks are excluded, both the transfers that were charged back and the
            // chargeback transfers themselves are dropped, so a reversed pair vanishes entirely.
            final QChargebackTransfer cbt = QChargebackTransfer.chargebackTransfer;
            final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(cbt.id.eq(t.id));
            query.where(t.chargedBackBy().isNull(), chargebackSubQuery.notExists());
        }
        return query.orderBy(t.date.asc()).<Transfer>list(t);
    }

    @Override
    public TransferSummary getTransferSummary(final GetTransferSummaryParameters params) {
        final QTransfer t = QTransfer.transfer;
        // Each filter is added only when QueryHelper.useParameter accepts its value, so a
        // parameter that isn't given widens the query. The single result projects the row count
        // and the amount sum into TransferSummary.
        final DBQuery<?> query = from(t);
        if (QueryHelper.useParameter(params.getFromAccount())) {
            query.where(t.from().eq(params.getFromAccount()));
        }
        if (QueryHelper.useParameter(params.getToAccount())) {
            query.where(t.to().eq(params.getToAccount()));
        }
        if (QueryHelper.useParameter(params.getTransferType())) {
            query.where(t.type().eq(params.getTransferType()));
        }
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(t.date.period(params.getPeriod()));
        }
        return query.singleResult(Projections.constructor(
                TransferSummary.class, t.count(), t.amount.sum()));
    }

    @Override
    public AccountFeeTransfer insertAccountFeeTransfer(final UserAccountFeeLog userAccountFeeLog) {
        final UserAccount account = userAccountFeeLog.getAccount();
        final AccountFee accountFee = userAccountFeeLog.getAccountFeeLog().getAccountFee();
        final GeneratedTransferType transferType = accountFee.getTransferType();
        // The payment direction decides which side is the user's account. TO_SYSTEM debits the
        // user and credits the system account of the type's to account type. Any other direction
        // has the system account of the type's from account type pay the user.
        final boolean toSystem = accountFee.getPaymentDirection() == AccountFeePaymentDirection.TO_SYSTEM;
        final Account fromAccount = toSystem ? account : accountService.load(SystemAccountOwner.instance(), transferType.getFrom());
        final Account toAccount = toSystem ? accountService.load(SystemAccountOwner.instance(), transferType.getTo()) : account;
        final AccountFeeTransfer transfer = new AccountFeeTransfer();
        transfer.setUserAccountFeeLog(userAccountFeeLog);
        fill(transfer, null, transferType, fromAccount, toAccount, userAccountFeeLog.getAmount());
        // The transfer is forced when the fee's balance handling is FORCE_CHARGE. Otherwise it is
        // forced only when the type ignores account limits, which processAndPersist checks by
        // itself anyway. Fee transfers built for it receive this same function.
        insertTransferAndPayFees(transfer, t -> accountFee.getBalanceHandling() == AccountFeeBalanceHandling.FORCE_CHARGE);
        return transfer;
    }

    @Override
    public ChargebackTransfer insertChargebackTransfer(final Chargeback chargeback, final Transfer toChargeback) {
        // Reverses a transfer and then, recursively, each of its children. Each reversal swaps
        // from and to and keeps the type and amount. Only the root reversal reuses the
        // chargeback's transaction number and links the chargeback entity; children get a number
        // generated in fill.
        final boolean isRoot = toChargeback.getParent() == null;
        final ChargebackTransfer chargebackTransfer = new ChargebackTransfer();
        final String transactionNumber = isRoot ? chargeback.getTransactionNumber() : null;
        fill(chargebackTransfer, transactionNumber, toChargeback.getType(), toChargeback.getTo(), toChargeback.getFrom(), toChargeback.getAmount());
        chargebackTransfer.setChargebackOf(toChargeback);
        if (isRoot) {
            chargebackTransfer.setChargeback(chargeback);
        }
        // Goes straight to processAndPersist, not insertTransferAndPayFees, so no transfer fees
        // are charged for a reversal. With force false, the balance and upper credit limit checks
        // apply unless the type ignores account limits.
        processAndPersist(chargebackTransfer, false);
        transferStatusService.setInitialStatuses(chargebackTransfer);
        // The original is marked as charged back and reindexed, so searches reflect the change.
        // Every reversal, root or child, is added to the chargeback's list.
        toChargeback.setChargedBackBy(chargebackTransfer);
        chargeback.getChargebackTransfers().add(chargebackTransfer);
        transferSearchHandler.index(toChargeback);

        List<Transfer> children = new ArrayList<>();
        // Children are reversed only after their parent has been persisted, and the list of their
        // reversals replaces the children of the new reversal.
        for (Transfer childTransfer : toChargeback.getChildren()) {
            ChargebackTransfer childChargeback = insertChargebackTransfer(chargeback, childTransfer);
            children.add(childChargeback);
        }

        chargebackTransfer.setChildren(children);
        return chargebackTransfer;
    }

    @Override
    public ImportTransfer insertImportTransfer(final ImportTransaction importTransaction, final Set<TransferStatus> statuses) {
        final ImportTransfer transfer = new ImportTransfer();
        transfer.setImportTransaction(importTransaction);
        fill(transfer, null, importTransaction.getType(), importTransaction.getFromOwner(), importTransaction.getToOwner(), importTransaction.getAmount());
        // The imported date replaces the current time that fill set.
        transfer.setDate(importTransaction.getDate());
        // Any given statuses are set per flow before inserting; a null set leaves the transfer
        // without preset statuses.
        if (statuses != null) {
            for (final TransferStatus status : statuses) {
                transfer.setStatus(status.getFlow(), status);
            }
        }
        // Called with the transfer already dated and filled, before it is inserted.
        accountService.removeLastClosedAccountBalances(transfer);
        // Inserted directly with force true, so balance and upper credit limit checks are skipped
        // and no fee transfers are built. insert also sends no payment-received notification for
        // imports.
        insert(transfer, true, importTransaction.getType());
        importTransaction.setTransfer(transfer);
        return transfer;
    }

    @Override
    public InitialCreditTransfer insertInitialCreditTransfer(final UserAccount account, final GeneratedTransferType transferType, final BigDecimal amount) throws FrameworkException, TransferException {
        // The payer is the system account of the type's from account type. Fees and the default
        // force rule apply through insertTransferAndPayFees.
        final Account fromAccount = accountService.load(SystemAccountOwner.instance(), transferType.getFrom());
        final InitialCreditTransfer transfer = new InitialCreditTransfer();
        fill(transfer, null, transferType, fromAccount, account, amount);
        insertTransferAndPayFees(transfer);
        return transfer;
    }

    @Override
    public InstallmentTransfer insertInstallmentTransfer(final Installment installment) {
        final InternalTransaction transaction = installment.getTransaction();
        final InstallmentTransfer transfer = new InstallmentTransfer();
        transfer.setInstallment(installment);
        // Both accounts come from the installment's transaction owners, while the amount comes
        // from the installment itself. The installment is linked to its transfer only after the
        // insert succeeds.
        fill(transfer, null, transaction.getType(), transaction.getFromOwner(), transaction.getToOwner(), installment.getAmount());
        insertTransferAndPayFees(transfer);
        installment.setTransfer(transfer);
        return transfer;
    }

    @Override
    public PaymentTransfer insertPaymentTransfer(final Payment payment) throws FrameworkException, TransferException {
        // A payment can have only one transfer, so a second call for the same payment is refused.
        if (payment.getTransfer() != null) {
            throw new IllegalActionException("This payment has a Transfer already");
        }
        final PaymentTransfer transfer = new PaymentTransfer();
        transfer.setPayment(payment);
        final String transactionNumber = payment.getTransactionNumber();
        // The payment's transaction number is kept when set. Otherwise fill generates one, and
        // after the insert it is copied back so the payment and its transfer share the number.
        fill(transfer, transactionNumber, payment.getType(), payment.getFromOwner(), payment.getToOwner(), payment.getAmount());
        insertTransferAndPayFees(transfer);
        payment.setTransfer(transfer);
        final String newTransactionNumber = transfer.getTransactionNumber();
        if (transactionNumber == null && newTransactionNumber != null) {
            payment.setTransactionNumber(newTransactionNumber);
        }
        return transfer;
    }

    @Override
    public boolean isVisible(final Transfer transfer) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        // There are three ways to see a transfer, tried in order. The first needs a transaction
        // and a logged-in session: the logged account owner owns either side, and the logged user
        // is the transaction's creator or, for payments, its receiving operator.
        if (transfer.getTransaction() != null && sessionData.isLoggedIn()) {
            final Transaction transaction = transfer.getTransaction();
            // The logged user owns the from or to account
            final InternalAccountOwner accountOwner = accountHandler.getAccountOwner();
            if (accountOwner.equals(transfer.getFrom().getOwner()) || accountOwner.equals(transfer.getTo().getOwner())) {
                // For transactions that aren't BasePayment, receivedBy stays null and only the
                // creator matches.
                final BasePayment payment = ObjectHelper.ifType(transaction, BasePayment.class);
                final BasicUser by = transaction.getBy();
                final Operator receivedBy = payment == null ? null : payment.getReceivedBy();
                if (ObjectHelper.isOneOf(sessionData.getLoggedBasicUser(), by, receivedBy)) {
                    // One of transaction creators
                    return true;
                }
            }
        }
        // Access to the from account is enough when there is no operator account access, which is
        // treated as unrestricted, or when that access allows outgoing. The to account is checked
        // in the same way with incoming.
        if (accountService.hasAccess(transfer.getFrom())) {
            final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(transfer.getFrom());
            if (operatorAccess == null || operatorAccess.allowsOutgoing()) {
                // Has rights to look the from account
                return true;
            }
        }
        if (accountService.hasAccess(transfer.getTo())) {
            final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(transfer.getTo());
            if (operatorAccess == null || operatorAccess.allowsIncoming()) {
                // Has rights to look the to account
                return true;
            }
        }
        return false;
    }

    @Override
    public TransferVO load(final Long id) throws FrameworkException {
        // Finds the entity by id and converts it to its VO.
        return conversionHandler.convert(TransferVO.class, find(Transfer.class, id));
    }

    @Override
    public TransferVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        // Goes through findByTransactionNumber, so an inaccessible transfer fails in the same way
        // as a missing one.
        return conversionHandler.convert(TransferVO.class, findByTransactionNumber(transactionNumber));
    }

    @Override
    protected void persist(final IEntity entity) {
        // Only transfers may be persisted through this service. Both accounts must pass
        // checkActive before the base persist runs.
        if (!(entity instanceof Transfer)) {
            throw new IllegalActionException();
        }
        final Transfer transfer = (Transfer) entity;
        accountService.checkActive(transfer.getFrom());
        accountService.checkActive(transfer.getTo());
        super.persist(transfer);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // The same network path, through the type, its from account type and its currency, is
        // registered for three roots: transfers, the originals of chargebacks and the transfers of
        // status logs.
        final Function<QTransfer, QNetwork> path = t -> t.type().from().currency().network();
        networkPathRegistry.register(path.apply(QTransfer.transfer), true);
        networkPathRegistry.register(path.apply(QChargeback.chargeback.original()), true);
        networkPathRegistry.register(path.apply(QTransferStatusLog.transferStatusLog.transfer()), true);
    }

    /**
     * Common tasks to insert the several kinds of transfers
     */
    private void fill(final Transfer transfer, String transactionNumber, final TransferType type, final Account from, final Account to, final BigDecimal amount) {
        // The date is always the current time here; insertImportTransfer overwrites it afterwards.
        // A null transaction number is replaced by one generated for the type's currency.
        transfer.setDate(new Date());
        transfer.setType(type);
        transfer.setFrom(from);
        transfer.setTo(to);
        transfer.setAmount(amount);
        if (transactionNumber == null) {
            transactionNumber = transactionNumberHandler.generate(type.getCurrency());
        }
        transfer.setTransactionNumber(transactionNumber);
    }

    private void fill(final Transfer transfer, final String transactionNumber, final TransferType type, final InternalAccountOwner fromOwner, final InternalAccountOwner toOwner, final BigDecimal amount) {
        // Resolves each owner's account of the type's from and to account types, then fills with
        // those accounts.
        final Account fromAccount = accountService.load(fromOwner, type.getFrom());
        final Account toAccount = accountService.load(toOwner, type.getTo());
        fill(transfer, transactionNumber, type, fromAccount, toAccount, amount);
    }

    /**
     * Common tasks to process, validate, persist and set initial statuses of a transfer
     */
    private <T extends Transfer> void insert(final T transfer, final boolean force, final TransferType type) {
        // The accessor fires CREATE extension points filtered by the transfer type, with the
        // transfer given as the attribute "transfer".
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(
                TransferExtensionPointEvent.CREATE,
                new ExtensionPointFilter(type))
                        .attribute("transfer", transfer);
        // The amount is rounded to the currency precision before validation fires, so listeners,
        // balance checks and the stored amount all see the same value, for example two decimal
        // places for precision 2.
        final BigDecimal amount = BigDecimalHelper.round(transfer.getAmount(), type.getCurrency().getPrecision());
        transfer.setAmount(amount);
        // Fire validation points
        extensionPoints.fireValidated();
        // If processAndPersist throws, no statuses are set, no notification is sent and the saved
        // event does not fire.
        processAndPersist(transfer, force);
        // Set transaction number (it couldn't be initialized if this transaction is a fee)
        if (transfer.getTransactionNumber() == null) {
            transfer.setTransactionNumber(transactionNumberHandler.generate(transfer.getCurrency()));
        }
        // Set statuses
        transferStatusService.setInitialStatuses(transfer);
        // A notification is sent only when the type asks for it, the transfer is not an import,
        // and, for payments, the payment has notifications enabled. The cast to PaymentTransfer is
        // reached only for the PAYMENT nature.
        final boolean notify = type.isNotifyPaymentReceived()
                && transfer.getTransferNature() != TransferNature.IMPORT
                && (transfer.getTransferNature() != TransferNature.PAYMENT || ((PaymentTransfer) transfer).getPayment().isSendNotifications());
        if (notify) {
            BasicUser receiver;
            // A root transfer with a transaction notifies the transaction's receiver. Fee children
            // and transfers without a transaction notify the to account's user instead, and when
            // that user is null nobody is notified.
            if (transfer.getParent() == null && transfer.getTransaction() != null) {
                receiver = transfer.getTransaction().getReceiver();
            } else {
                receiver = transfer.getToUser();
            }
            if (receiver != null) {
                notificationHandler.user(receiver)
                        .account()
                        .paymentReceived(transfer, transfer.getCurrencyAmount(),
                                transfer.getFromOwner(),
                                notificationHandler.withDescription(transfer.getTransaction()),
                                transfer.getTransactionNumber());
            }
        }
        // Fire transfer save events
        extensionPoints.fireSaved();
    }

    /**
     * Insert a transfer, checking balances and the upper credit limit, raising exceptions in case of errors and a transfer fee transfer
     */
    private <T extends Transfer> T insertTransferAndPayFees(final T transfer) throws TransferException {
        // By default the transfer is forced only when its own type ignores account limits.
        return insertTransferAndPayFees(transfer, t -> t.getType().isIgnoreAccountLimits());
    }

    /**
     * Insert a transfer, checking balances and the upper credit limit, raising exceptions in case of errors and a transfer fee transfer
     */
    private <T extends Transfer> T insertTransferAndPayFees(final T transfer, final Function<Transfer, Boolean> force) throws TransferException {
        // Build the transfer fees
        final TransferType type = transfer.getType();
        // Fees are visited in the order CollectionHelper.sort gives. When buildTransfer returns
        // null, that fee does not apply to this transfer.
        final List<TransferFeeTransfer> feeTransfers = new ArrayList<TransferFeeTransfer>();
        BigDecimal transferAmount = transfer.getAmount();
        for (final TransferFee fee : CollectionHelper.sort(type.getTransferFees())) {
            final TransferFeeTransfer feeTransfer = transferFeeService.buildTransfer(null, fee, transfer);
            if (feeTransfer != null) {
                // Deduct the fee amount from the parent amount if it's that case
                if (fee.isDeductAmount()) {
                    // A deducting fee lowers the parent's amount. For example, 100 with a
                    // deducting fee of 5 and a non-deducting fee of 2 inserts the parent at 95,
                    // then fee transfers of 5 and 2 paid separately.
                    transferAmount = transferAmount.subtract(feeTransfer.getAmount());
                }
                feeTransfers.add(feeTransfer);
            }
        }
        // Set the final amount
        transfer.setAmount(transferAmount);
        // The parent is inserted before any fee, so a parent rejected for balance or credit limit
        // stops all fees. The force function is evaluated on the parent itself.
        insert(transfer, force.apply(transfer), type);
        // Pay all fees
        final List<Transfer> children = new ArrayList<Transfer>();
        for (final TransferFeeTransfer feeTransfer : feeTransfers) {
            // Each fee transfer goes through this same method, so fees of the fee's own type are
            // charged too, with the same force function applied to the fee.
            insertTransferAndPayFees(feeTransfer, force);
            children.add(feeTransfer);
        }
        transfer.setChildren(children);
        return transfer;
    }

    /**
     * Checks if a from and to account can execute the required transfer and persist it
     */
    private void processAndPersist(final Transfer transfer, boolean force) throws TransferException {
        final Account fromAccount = transfer.getFrom();
        final Account toAccount = transfer.getTo();
        // A missing, zero or negative amount is rejected.
        final BigDecimal amount = transfer.getAmount();
        // A missing, zero or negative amount is rejected before any lock is taken or balance is
        // read.
        if (amount == null || BigDecimalHelper.isNegativeOrZero(amount)) {
            throw new ValidationException();
        }
        final TransferType type = transfer.getType();
        // A type that ignores account limits always counts as forced here, whatever the caller
        // passed.
        if (type.isIgnoreAccountLimits()) {
            force = true;
        }
        // First, check if the rates are enabled for the currency and lock both accounts when needed
        final List<BalanceUpdate> balances = new ArrayList<BalanceUpdate>(2);
        final List<Account> dirtyAccounts = new ArrayList<Account>(2);
        // When rates are enabled for the from account's currency, both accounts are locked with
        // blocking calls, so rates are always applied with current balances.
        final boolean useRates = rateHandler.isAnyRateEnabled(fromAccount.getCurrency(), null);
        final boolean fromLimited = fromAccount.getType().getLimitType() == AccountTypeLimitType.LIMITED;
        // The from account is also locked with a blocking call when its balance must be checked:
        // it is limited, not forced and the type locks from. Otherwise only a try lock is made,
        // and if it fails the account is marked dirty instead of updated.
        final boolean mustLockFrom = useRates || !force && fromLimited && type.isLockFrom();
        boolean fromLockAcquired;
        if (mustLockFrom) {
            // Lock using a blocking call
            lockHandler.lock(LockType.ACCOUNT, fromAccount.getId());
            fromLockAcquired = true;
        } else {
            // Lock using a non-blocking call
            fromLockAcquired = lockHandler.tryLock(LockType.ACCOUNT, fromAccount.getId());
        }
        if (!fromLockAcquired) {
            dirtyAccounts.add(fromAccount);
        }
        // The status is read either to update a locked balance or to check a limited, unforced
        // account even when its lock was not acquired.
        if (fromLockAcquired || fromLimited && !force) {
            // Process the from account possible available balance
            final NativeAccountStatus fromStatus = accountService.getNativeAccountStatus(fromAccount, null);
            if (!force && fromLimited) {
                final BigDecimal availableBalance = accountService.getCurrentAvailableBalance(fromAccount, fromStatus);
                // For example, an available balance of 50 against an amount of 80 compares below
                // zero, so InsufficientBalanceException is thrown.
                if (BigDecimalHelper.compareTo(availableBalance, amount) < 0) {
                    throw new InsufficientBalanceException();
                }
            }
            if (fromLockAcquired) {
                final BigDecimal fromBalance = fromStatus.getBalance();
                // For example, a balance of 200 minus 80 stores 120 once the transfer is
                // persisted.
                final BigDecimal newFromBalance = fromBalance.subtract(amount);
                balances.add(new BalanceUpdate(fromAccount, fromStatus, newFromBalance));
            }
        }
        // Lock the to account
        final BigDecimal upperCreditLimit = accountService.getUpperCreditLimit(toAccount, null);
        // Only a positive upper credit limit counts as a limit, and only then can the blocking
        // lock be taken for the to side.
        final boolean toLimited = BigDecimalHelper.isPositive(upperCreditLimit);
        final boolean mustLockTo = useRates || !force && toLimited && type.isLockTo();
        boolean toLockAcquired;
        if (mustLockTo) {
            // Lock using a blocking call
            lockHandler.lock(LockType.ACCOUNT, toAccount.getId());
            toLockAcquired = true;
        } else {
            // Lock using a non-blocking call
            toLockAcquired = lockHandler.tryLock(LockType.ACCOUNT, toAccount.getId());
        }
        if (!toLockAcquired) {
            dirtyAccounts.add(toAccount);
        }
        if (toLockAcquired || toLimited && !force) {
            // Process the to account possible available balance
            final NativeAccountStatus toStatus = accountService.getNativeAccountStatus(toAccount, null);
            final BigDecimal toBalance = toStatus.getBalance();
            final BigDecimal newToBalance = toBalance.add(amount);
            // Check non forced ones for the upper credit limits
            if (toLimited && !force && BigDecimalHelper.compareTo(newToBalance, upperCreditLimit) > 0) {
                throw new UpperCreditLimitReachedException();
            }
            if (toLockAcquired) {
                balances.add(new BalanceUpdate(toAccount, toStatus, newToBalance));
            }
        }
        // Rates are applied to the transfer after every check passes and before it is persisted.
        if (useRates) {
            rateHandler.applyTransfer(transfer);
        }
        // Persisting goes through the override above, so both accounts must still be active.
        // Balances change only after this succeeds.
        persist(transfer);

        // And finally, update
        balances.forEach(b -> accountService.updateBalance(b.account, b.newBalance, b.status.getDirtyTransferIds()));
        // Accounts whose try lock failed get no computed balance; they are marked dirty with this
        // transfer instead.
        dirtyAccounts.forEach(a -> accountService.makeBalanceDirty(a, transfer));

        // A status change is published for both accounts whether they were updated or marked
        // dirty, and then the transfer is indexed for search.
        accountService.publishStatusChange(fromAccount);
        accountService.publishStatusChange(toAccount);
        transferSearchHandler.index(transfer);
    }
}
