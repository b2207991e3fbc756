/*
 * Wraps one Trans and exposes the values a transaction details view needs. Common getters delegate
 * to the wrapped object, and the rest read whichever of the Transfer, Transaction or BasePayment
 * views it matches. The constructor takes those three views once and precomputes the single date,
 * the installment scheduling message and the visible transfer statuses. Rates, child and parent
 * visibility, account numbers and the due amount come from the injected handlers and services, and
 * the due amount is cached on first request. Getters whose data does not apply to the wrapped kind
 * return null.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ARateTypeHandler;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.banking.DRateTypeHandler;
import org.alnovel.impl.banking.ScheduledPaymentServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.TranslationMessageSpecification;

public class TransWrapper implements Trans, ProcessableForDataTranslation {

    private AccountHandler accountHandler;
    private TransferServiceLocal transferService;
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    private DRateTypeHandler dRateHandler;
    private ARateTypeHandler aRateHandler;
    /**
     * The wrapped object; every Trans getter not overridden with extra logic delegates to it.
     */
    private Trans trans;
    /**
     * The typed views below are set once in the constructor, and the getters test them to decide
     * which data applies.
     */
    private Transfer transfer;
    private Transaction transaction;
    private BasePayment payment;
    /**
     * Set only when the process and submission dates are under one second apart, so a view can
     * show one date instead of two.
     */
    private Date singleDate;
    /**
     * Lazily computed cache for getDueAmount; it stays null for anything that is not a scheduled
     * payment.
     */
    private CurrencyAmount dueAmount;
    private TranslationMessageSpecification scheduling;
    /**
     * Stays null when the wrapped object is not a transfer or the transfer has no statuses, rather
     * than being an empty list.
     */
    private List<TransferStatus> transferStatuses;

    public TransWrapper(final AccountHandler accountHandler,
                        final TransferServiceLocal transferService,
                        final ScheduledPaymentServiceLocal scheduledPaymentService,
                        final ARateTypeHandler aRateHandler,
                        final DRateTypeHandler dRateHandler,
                        final Trans trans) {
        this.accountHandler = accountHandler;
        this.transferService = transferService;
        this.scheduledPaymentService = scheduledPaymentService;
        this.aRateHandler = aRateHandler;
        this.dRateHandler = dRateHandler;
        this.trans = trans;
        transfer = ObjectHelper.ifType(trans, Transfer.class);
        transaction = ObjectHelper.ifType(trans, Transaction.class);
        payment = ObjectHelper.ifType(trans, BasePayment.class);
        // getProcessDate reads the transfer field, so this must run after the views above are
        // assigned. Example: a process time of 10:00:00.400 and a submission time of 10:00:00.900
        // differ by 500 ms, which is under 1000, so singleDate becomes the process date.
        final Date processDate = getProcessDate();
        final boolean showSingleDate = processDate != null && Math.abs(processDate.getTime() - getSubmissionDate().getTime()) < 1000;
        if (showSingleDate) {
            singleDate = processDate;
        }
        // Only an installment transfer whose transaction is a scheduled payment gets a scheduling
        // message. For installment 2 of a 5-installment payment, the message key receives the
        // arguments 2 and 5.
        if (transfer instanceof InstallmentTransfer && transfer.getTransaction() instanceof ScheduledPayment) {
            final InstallmentTransfer installmentTransfer = (InstallmentTransfer) transfer;
            final Installment installment = installmentTransfer.getInstallment();
            final ScheduledPayment scheduledPayment = (ScheduledPayment) installment.getTransaction();
            final Integer number = installment.getNumber();
            final int total = scheduledPayment.getInstallmentCount();
            scheduling = new TranslationMessageSpecification(BankingKeys.Transactions.SCHEDULING_DETAILS, number, total);
        }
        // Needs a current invocation context with session data, because the status flows come from
        // the session's product.
        if (transfer != null && CollectionHelper.isNotEmpty(transfer.getStatuses())) {
            final SessionData sessionData = InvocationContext.getSessionData();
            final List<TransferStatusFlow> flows = CollectionHelper.sort(sessionData.getProducts().product().getTransferStatusFlows().keysSet(
                    QProductTransferStatusFlow.productTransferStatusFlow.visible));
            // Maps each sorted flow to this transfer's status for that flow and drops flows with
            // no status, so the list keeps flow order and skips any gaps.
            transferStatuses = flows.stream().map(f -> transfer.getStatus(f)).filter(Objects::nonNull).collect(Collectors.toList());
        }
    }

    protected TransWrapper() {
    }

    @Override
    public AccessClient getAccessClient() {
        return trans.getAccessClient();
    }

    @Override
    public BigDecimal getAmount() {
        return trans.getAmount();
    }

    public FormattableTimeBasedRate getARate() {
        // An A-rate is shown only for transfers, and only when the handler reports it visible for
        // the transfer's currency id and date. It is converted from the emission date to the
        // transfer date.
        if (transfer != null && aRateHandler.isVisibleToUser(transfer.getCurrency().getId(), transfer.getDate())) {
            final BigDecimal aRate = aRateHandler.convert(transfer.getEmissionDate(), transfer.getDate());
            return new FormattableTimeBasedRate(aRate, BankingKeys.Rates.TRANSFER_MOMENTARY);
        }
        return null;
    }

    public BasicUser getBy() {
        if (transaction != null) {
            return transaction.getBy();
        }
        return null;
    }

    @Override
    public Channel getChannel() {
        return trans.getChannel();
    }

    /**
     * Returns null, not an empty list, when the wrapped object is not a transfer. Otherwise it
     * builds a new list of only the children the transfer service reports as visible.
     */
    public List<Transfer> getChildTransfers() {
        if (transfer == null) {
            return null;
        }
        final List<Transfer> children = new ArrayList<Transfer>();
        for (final Transfer child : transfer.getChildren()) {
            if (transferService.isVisible(child)) {
                children.add(child);
            }
        }
        return children;
    }

    @Override
    public Currency getCurrency() {
        return trans.getCurrency();
    }

    @Override
    public CurrencyAmount getCurrencyAmount() {
        return Trans.super.getCurrencyAmount();
    }

    @Override
    public Set<TransactionCustomFieldValue> getCustomValues() {
        if (transaction != null) {
            return transaction.getCustomValues();
        }
        return null;
    }

    @Override
    public Date getDate() {
        return trans.getDate();
    }

    public String getDescription() {
        // For a transfer this uses the transaction behind it, otherwise the wrapped transaction.
        // An empty description falls back to the transfer type's value for empty descriptions.
        final Transaction tx = transfer != null ? transfer.getTransaction() : transaction;
        if (tx != null) {
            return ObjectHelper.defaultValue(tx.getDescription(), getType().getValueForEmptyDescription());
        }
        return null;
    }

    public FormattableTimeBasedRate getDRate() {
        // Mirrors getARate, but converts from the transfer's expiration date and uses the D-rate
        // handler's visibility check.
        if (transfer != null && dRateHandler.isVisibleToUser(transfer.getCurrency().getId(), transfer.getDate())) {
            final BigDecimal dRate = dRateHandler.convert(transfer.getExpirationDate(), transfer.getDate());
            return new FormattableTimeBasedRate(dRate, BankingKeys.Rates.TRANSFER_MOMENTARY);

        }
        return null;
    }

    public CurrencyAmount getDueAmount() {
        // The service is called at most once per wrapper for a scheduled payment. The result is
        // paired with the wrapped object's currency.
        if (dueAmount == null && transaction instanceof ScheduledPayment) {
            final ScheduledPayment scheduledPayment = (ScheduledPayment) transaction;
            final BigDecimal due = scheduledPaymentService.calculateDueAmount(scheduledPayment);
            dueAmount = new CurrencyAmount(getCurrency(), due);
        }
        return dueAmount;
    }

    public Date getDueDate() {
        if (transaction instanceof ScheduledPayment) {
            // getInstallment returns the first installment only for a single-installment scheduled
            // payment, so a multi-installment one yields no due date here.
            final Installment installment = getInstallment();
            if (installment != null) {
                return installment.getDueDate();
            }
        }
        return null;
    }

    public Date getExpirationDate() {
        // PaymentRequest, Ticket and ExternalPayment each carry their own expiration date, and any
        // other kind has none.
        if (transaction instanceof PaymentRequest) {
            return ((PaymentRequest) transaction).getExpirationDate();
        }
        if (transaction instanceof Ticket) {
            return ((Ticket) transaction).getExpirationDate();
        }
        if (transaction instanceof ExternalPayment) {
            return ((ExternalPayment) transaction).getExpirationDate();
        }
        return null;
    }

    @Override
    public Account getFrom() {
        return trans.getFrom();
    }

    public String getFromAccountNumber() {
        return accountHandler.getAccountNumber(this.getFrom());
    }

    @Override
    public InternalAccountOwner getFromOwner() {
        return getFrom().getOwner();
    }

    @Override
    public Object getFromOwnerOrType() {
        return Trans.super.getFromOwnerOrType();
    }

    public BasePayment getGeneratedPayment() {
        // Returns the payment produced by a request, ticket or external payment, which may be null
        // when none has been generated.
        if (transaction instanceof PaymentRequest) {
            final PaymentRequest paymentRequest = (PaymentRequest) transaction;
            return paymentRequest.getTransaction();
        }
        if (transaction instanceof Ticket) {
            final Ticket ticket = (Ticket) transaction;
            return ticket.getPayment();
        }
        if (transaction instanceof ExternalPayment) {
            final ExternalPayment externalPayment = (ExternalPayment) transaction;
            return externalPayment.getPayment();
        }

        return null;
    }

    @Override
    public Long getId() {
        return trans.getId();
    }

    public Installment getInstallment() {
        // An installment transfer gives its own installment. A scheduled payment gives its first
        // installment only when it has exactly one, and returns null when it has more.
        if (transfer instanceof InstallmentTransfer) {
            return ((InstallmentTransfer) transfer).getInstallment();
        }
        if (transaction instanceof ScheduledPayment) {
            final ScheduledPayment scheduledPayment = (ScheduledPayment) transaction;
            if (scheduledPayment.getInstallmentCount() == 1) {
                return scheduledPayment.getFirstInstallment();
            }
        }
        return null;
    }

    public Date getNextOccurrenceDate() {
        if (transaction instanceof RecurringPayment) {
            final RecurringPayment recurringPayment = (RecurringPayment) transaction;
            // Returns the next occurrence only while the recurring payment is OPEN.
            // getNextOcurrenceDate below returns it for any status.
            if (recurringPayment.getStatus() == RecurringPaymentStatus.OPEN) {
                return recurringPayment.getNextOccurrenceDate();
            }
        }
        return null;
    }

    public Date getNextOcurrenceDate() {
        if (transaction instanceof RecurringPayment) {
            final RecurringPayment recurringPayment = (RecurringPayment) transaction;
            return recurringPayment.getNextOccurrenceDate();
        }
        return null;
    }

    public TimeInterval getOccurrenceInterval() {
        if (transaction instanceof RecurringPayment) {
            final RecurringPayment recurringPayment = (RecurringPayment) transaction;
            return recurringPayment.getOccurrenceInterval();
        }
        return null;
    }

    /**
     * Returns Object because the result is either a plain key meaning the payment repeats until
     * cancelled (null count) or a message specification carrying the number of occurrences.
     */
    public Object getOccurrencesCount() {
        if (transaction instanceof RecurringPayment) {
            final RecurringPayment recurringPayment = (RecurringPayment) transaction;
            final Integer count = recurringPayment.getOccurrencesCount();
            if (count == null) {
                return BankingKeys.Transactions.PROCESS_UNTIL_CANCEL;
            } else {
                return new TranslationMessageSpecification(BankingKeys.Transactions.PROCESS_UNTIL_NUMBER_LABEL, count);
            }
        }
        return null;
    }

    public Transfer getParentTransfer() {
        // Null when the wrapped object is not a transfer, has no parent, or its parent is not
        // visible to the transfer service.
        final Transfer parent = transfer == null ? null : transfer.getParent();
        return parent == null || !transferService.isVisible(parent) ? null : parent;
    }

    public Date getProcessDate() {
        if (transfer != null) {
            return transfer.getDate();
        }
        return null;
    }

    public BasicUser getReceivedBy() {
        if (payment != null) {
            return payment.getReceivedBy();
        }
        return null;
    }

    public TranslationMessageSpecification getScheduling() {
        return scheduling;
    }

    public Date getSingleDate() {
        return singleDate;
    }

    public Object getStatus() {
        // An unauthorized payment reports its authorization status ahead of any transaction
        // status.
        if (payment != null && !payment.isAuthorized()) {
            return payment.getAuthorizationStatus();
        }
        if (transaction instanceof HasTransactionStatus) {
            return ((HasTransactionStatus) transaction).getStatus();
        }
        return null;
    }

    public Date getSubmissionDate() {
        // Falls back to the wrapped object's own date when it is not a transaction.
        if (transaction != null) {
            return transaction.getDate();
        }
        return trans.getDate();
    }

    @Override
    public Account getTo() {
        return trans.getTo();
    }

    public String getToAccountNumber() {
        return accountHandler.getAccountNumber(this.getTo());
    }

    @Override
    public Object getToOwnerOrType() {
        return Trans.super.getToOwnerOrType();
    }

    public PrincipalType getToPrincipalType() {
        if (transaction instanceof ExternalPayment) {
            return ((ExternalPayment) transaction).getToPrincipalType();
        }
        return null;
    }

    public String getToPrincipalValue() {
        if (transaction instanceof ExternalPayment) {
            return ((ExternalPayment) transaction).getToPrincipalValue();
        }
        return null;
    }

    public String getTransactionFromName() {
        if (transaction != null) {
            return transaction.getFromName();
        }
        return null;
    }

    @Override
    public String getTransactionNumber() {
        return trans.getTransactionNumber();
    }

    public String getTransactionToName() {
        if (transaction != null) {
            return transaction.getToName();
        }
        return null;
    }

    public List<TransferStatus> getTransferStatuses() {
        return transferStatuses;
    }

    @Override
    public TransferType getType() {
        return trans.getType();
    }

    public boolean isExternalPayment() {
        return trans instanceof ExternalPayment;
    }

    public boolean isRecurringPayment() {
        return trans instanceof RecurringPayment;
    }

    public boolean isSent() {
        // Tickets and payment requests count as sent.
        return trans instanceof Ticket || trans instanceof PaymentRequest;
    }

    public boolean isShowAmountAsTotal() {
        // Scheduled payments show their amount as a total across installments.
        return trans instanceof ScheduledPayment;
    }
}
