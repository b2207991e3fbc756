/*
 * Builds a read-only detail form for one transaction or transfer. initialize takes the
 * transaction, the optional transfer and the optional status log from the data. It then adds rows
 * in a fixed order: status, pending authorizers, amount, rates, subclass rows, by/received-by,
 * access client, dates, accounts, type, channel, number, more subclass rows, status flows, custom
 * fields and description. Values that exist on both prefer the transfer. Subclasses change the
 * layout through hooks that add extra rows, relabel the payer and receiver, and hide account
 * numbers or by rows; some of the row tables are kept in fields. initialize must run before
 * getFrom or getTo, because it sets trans.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.IBasicTransData;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transfers.InstallmentTransferVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/** Detail of a transaction */
public class TransDetailsForm extends SimpleForm {

    /**
     * Labels each entry of the awaiting-authorization list. The checks run in this order: system
     * owner means admin, then the broker placeholder, then the operator-owner placeholder, then
     * equality with the owner of the transaction's from account (payer) and to account (receiver).
     * Any other value, a null value or a null transaction gives null.
     */
    private class AuthorizerLabelResolver implements LabelResolver<AccountOwner> {

        @Override
        public String resolveLabelFor(final AccountOwner value) {
            if (value == null || transaction == null) {
                return null;
            }
            if (value.equals(SystemAccountOwner.instance())) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_ADMIN);
            } else if (value instanceof BrokerAccount) {
                if (((BrokerAccount) value).hasBroker) {
                    return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_BROKER);
                } else {
                    return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_MISSING_BROKER);
                }
            } else if (value instanceof OperatorOwner) {
                OperatorOwner owner = (OperatorOwner) value;
                // The message gets the owning user's display name as its argument.
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_OPERATOR_OWNER, owner.user.getDisplay());
            } else if (transaction.getFrom() != null && value.equals(transaction.getFrom().getOwner())) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_PAYER);
            } else if (transaction.getTo() != null && value.equals(transaction.getTo().getOwner())) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_RECEIVER);
            }
            return null;
        }
    }

    /**
     * Placeholder entry for the payer's brokers; hasBroker decides between the broker message and
     * the missing-broker message.
     */
    private class BrokerAccount implements AccountOwner {
        private boolean hasBroker;

        public BrokerAccount(final boolean hasBroker) {
            this.hasBroker = hasBroker;
        }
    }

    /**
     * Authorizer entry for the user who owns the operator that performed the payment
     */
    private class OperatorOwner implements AccountOwner {
        private UserVO user;

        public OperatorOwner(final UserVO user) {
            this.user = user;
        }
    }

    /**
     * The input to the form; transaction and transfer are derived from it in initialize, and
     * either of them may be null.
     */
    protected IBasicTransData data;
    protected TransVO trans;
    protected TransactionDetailedVO transaction;
    protected TransferDetailedVO transfer;
    /**
     * Tables returned by addWidget and addValue are kept in these fields so that subclasses can
     * reach those rows after initialize has built them.
     */
    protected FlexTable statusField;
    protected Label statusLabel;

    protected FlexTable amountField;

    protected FlexTable dRateField;
    protected FlexTable aRateField;
    protected FlexTable by;
    protected FlexTable oidcClient;
    protected FlexTable receivedBy;

    /**
     * Only stores the data; no row is built until initialize runs.
     */
    public TransDetailsForm(final IBasicTransData data) {
        this.data = data;
    }

    /**
     * Returns the from/payer account
     */
    public AccountVO getFrom() {
        return trans.getFrom();
    }

    /**
     * Returns the to/receiver account
     */
    public AccountVO getTo() {
        return trans.getTo();
    }

    public void initialize() {
        // Only ITransData carries a transfer and a status log; for any other data the transfer
        // stays null, and the getters below fall back to the transaction.
        ITransData transData = data instanceof ITransData ? (ITransData) data : null;
        transaction = data.getTransaction();
        transfer = transData == null ? null : transData.getTransfer();
        // trans is chosen by ObjectHelper.defaultValue from transfer and transaction; the from and
        // to accounts for getFrom, getTo and addAccount(boolean) are read from it.
        trans = ObjectHelper.defaultValue(transfer, transaction);
        statusLabel = new Label();

        // Initially, the status field will be invisible
        statusField = addWidget(BankingKeys.Transactions.STATUS, statusLabel);
        // The row is added now so that it keeps its place at the top; setStatusLabelText makes it
        // visible once a status is known, whether it is set here or by a subclass.
        statusField.setVisible(false);
        TransactionAuthorizationStatus authorizationStatus = getTransactionAuthorizationStatus();
        if (authorizationStatus != null) {
            String statusValue = message(authorizationStatus.getMessageKey());
            setStatusLabelText(statusValue);

            // The authorizer list appears only while the payment is pending.
            // getPotentialAuthorizers casts data to BasePaymentData, so this branch needs the data
            // to be of that type.
            if (authorizationStatus == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
                addValue(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY, getPotentialAuthorizers(), new AuthorizerLabelResolver());
            }
        }

        amountField = addValue(BankingKeys.Transactions.AMOUNT, getAmount());

        BigDecimal dRate = getDRate();
        // The D and A rates exist only for a transfer; each becomes a read-only rate row only when
        // its value is non-null.
        if (dRate != null) {
            TimeBasedRateField dRateField = new TimeBasedRateField(null, BankingKeys.Rates.TRANSFER_MOMENTARY);
            dRateField.setValue(dRate);
            this.dRateField = addWidget(BankingKeys.Rates.D_RATE_FOR_TRANSFER, dRateField.getViewWidget());
        }
        BigDecimal aRate = getARate();
        if (aRate != null) {
            TimeBasedRateField aRateField = new TimeBasedRateField(null, BankingKeys.Rates.TRANSFER_MOMENTARY);
            aRateField.setValue(aRate);
            this.aRateField = addWidget(BankingKeys.Rates.A_RATE_FOR_TRANSFER, aRateField.getViewWidget());
        }

        // Include fields before the "by" field on subclasses
        addFieldsBeforeBy();

        // Include OIDC client if any
        if (transaction instanceof BasePaymentVO) {
            addValue(BankingKeys.Transactions.OIDC_CLIENT, ((BasePaymentVO) transaction).getOidcClient());
        }

        // Add by and received by
        if (showBy()) {
            // The by row needs a user with a non-blank display name; receivedBy exists only on a
            // BasePaymentVO transaction and needs the same non-blank check.
            BasicUserVO byUser = transaction == null ? null : transaction.getBy();
            if (byUser != null && StringHelper.isNotBlank(byUser.getDisplay())) {
                by = addWidget(BankingKeys.Transactions.BY, new ProfileLink(byUser));
            }
            OperatorVO receivedBy = transaction instanceof BasePaymentVO ? ((BasePaymentVO) transaction).getReceivedBy() : null;
            if (receivedBy != null
                    && StringHelper.isNotBlank(receivedBy.getDisplay())) {
                this.receivedBy = addWidget(BankingKeys.Transactions.RECEIVED_BY, new ProfileLink(receivedBy));
            }
        }

        // Access Client
        final AccessClientDetailedVO accessClient = transaction == null ? null : transaction.getAccessClient();
        if (accessClient != null) {
            // The row label is the name of the access client's type, and the value is the client's
            // own name.
            addValue(accessClient.getType().getName(), accessClient.getName());
        }

        // The order of the calls below sets the order of the rows: dates, payer, receiver, type,
        // channel, transaction number, subclass rows, status flows, custom fields, description.
        addDates();
        //from account
        addAccount(true);
        //to account
        addAccount(false);

        // Type
        addValue(BankingKeys.Transactions.TYPE, getTransferType());

        // Channels (for payments)
        if (transaction != null && transaction.getChannel() != null) {
            addValue(BankingKeys.Transactions.CHANNEL, transaction.getChannel());
        }

        // Transaction number
        addValue(BankingKeys.Transactions.TRANSACTION_NUMBER, getTransactionNumber());

        // Include fields after the transaction number
        addFieldsAfterTransactionNumber();

        // A non-empty status log implies a transfer, since transfer.getStatuses() is read without
        // a null check. For each log entry, the first transfer status whose flow equals the
        // entry's flow is shown under the flow's name. Entries with no match add no row.
        List<TransferFlowStatusLogVO> statusLog = transData == null ? null : transData.getStatusLog();
        if (CollectionHelper.isNotEmpty(statusLog)) {
            List<TransferStatusWithFlowVO> statuses = transfer.getStatuses();
            for (TransferFlowStatusLogVO log : statusLog) {
                TransferStatusFlowVO flow = log.getFlow();
                TransferStatusWithFlowVO status = null;
                if (statuses != null) {
                    for (TransferStatusWithFlowVO current : statuses) {
                        if (current.getFlow().equals(flow)) {
                            status = current;
                            break;
                        }
                    }
                }
                if (status != null) {
                    addValue(flow.getName(), status);
                }
            }
        }

        // Custom values
        if (transaction != null && CollectionHelper.isNotEmpty(transaction.getCustomValues())) {
            for (CustomFieldValueVO value : transaction.getCustomValues()) {
                final SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(value);
                // A custom field whose view panel holds no widget gets no row.
                if (viewWidget.getWidget() != null) {
                    addWidget(value.getField().getName(), viewWidget);
                }
            }
        }

        // Description
        addHtml(GeneralKeys.Ui.DESCRIPTION, getDescription());
    }

    /**
     * Names come only from the transaction, so a view built from a transfer alone passes null
     * names and shows owners.
     */
    protected void addAccount(final boolean from) {
        addAccount(from, trans.getFrom(), transaction == null ? null : transaction.getFromName(), trans.getTo(), transaction == null ? null : transaction.getToName());
    }

    /**
     * Adds the owner row and, when allowed, the account number row for one side. For example, a
     * system account with a null name shows the account type name. A user-to-user payment with
     * fromName "Shop" shows the owner link with its text replaced by "Shop", and no from-account
     * row.
     */
    protected void addAccount(final boolean from, final AccountVO fromAcc, final String fromName, final AccountVO toAcc, final String toName) {
        MessageKey key = from ? getPayerKey() : getReceiverKey();
        AccountVO acc = from ? fromAcc : toAcc;
        if (acc == null) {
            // No from / no to
            return;
        }
        String transName = from ? fromName : toName;
        InternalAccountOwner owner = acc.getOwner();
        // When both accounts exist, both owners must be non-null, because the from account's owner
        // is dereferenced for equals.
        boolean sameFromAndToOwner = fromAcc != null && toAcc != null && fromAcc.getOwner().equals(toAcc.getOwner());
        if (owner instanceof SystemAccountOwner || sameFromAndToOwner) {
            // System account, or both accounts belong to the same owner: show the name instead of the owner
            addValue(key, ObjectHelper.defaultValue(transName, acc.getType().getName()));
        } else {
            FlexTable ft = addValue(key, owner);
            if (StringHelper.isNotBlank(transName)) {
                // Relies on addValue rendering an owner as a ProfileLink in cell (0, 1) of its
                // table; the link text is replaced by the name recorded on the transaction.
                ProfileLink userCell = ((ProfileLink) ft.getWidget(0, 1));
                userCell.setText(transName);
            }
        }
        // The number row needs all three: no recorded name for this side, showAccountNumbers true
        // and a non-blank number. Its label is FROM_ACCOUNT or TO_ACCOUNT whatever getPayerKey or
        // getReceiverKey return.
        boolean useName = StringHelper.isNotBlank(from ? fromName : toName);
        if (!useName && showAccountNumbers() && StringHelper.isNotBlank(acc.getNumber())) {
            key = from ? BankingKeys.Transactions.FROM_ACCOUNT : BankingKeys.Transactions.TO_ACCOUNT;
            addValue(key, acc.getNumber());
        }
    }

    protected void addDates() {
        DateTime submissionDate = getSubmissionDate();
        DateTime processDate = getProcessDate();
        // For example, submitted at 10:00:00 and processed at 10:00:03 gives 10:00:05, which is
        // after the process date, so one Date row is added. Processed at 10:00:07, both the
        // submission and process rows appear. The five seconds are added to a duplicate of
        // submissionDate.
        DateTime fiveSecondsLater = submissionDate.duplicate().add(5000L);
        boolean onlyProcessDate = fiveSecondsLater.after(processDate);
        if (onlyProcessDate) {
            // Submission and process dates are practically the same
            addValue(BankingKeys.Transactions.DATE, submissionDate);
        } else {
            // Processed later than submitted, so show both dates
            addValue(BankingKeys.Transactions.SUBMISSION_DATE, submissionDate);
            addValue(BankingKeys.Transactions.PROCESS_DATE, processDate);
        }

        // Maybe installment data
        int installments = 0;
        InstallmentVO installment = null;
        // A scheduled-payment transaction that has a transfer needs that transfer to be an
        // InstallmentTransferVO, or the cast fails.
        if (transaction instanceof ScheduledPaymentVO && transfer != null) {
            InstallmentTransferVO it = (InstallmentTransferVO) transfer;
            ScheduledPaymentVO payment = (ScheduledPaymentVO) transaction;
            installment = it.getInstallment();
            installments = CollectionHelper.size(payment.getInstallments());
            // One installment shows its due date. More than one shows SCHEDULING_DETAILS with the
            // installment number and the count, for example 2 and 5. Zero installments add neither
            // row.
            if (installments == 1) {
                addValue(BankingKeys.Transactions.DUE_DATE, ClientFormatter.getInstance().formatAsDate(installment.getDueDate()));
            }
        }
        if (installment != null && installments > 1) {
            addValue(message(BankingKeys.Transactions.SCHEDULING), message(BankingKeys.Transactions.SCHEDULING_DETAILS, installment.getNumber(), installments));
        }
    }

    /**
     * Hook run after the transaction number row and before the status flow rows.
     */
    protected void addFieldsAfterTransactionNumber() {
        // Do nothing by default
    }

    /**
     * Hook run after the rate rows and before the OIDC client and by rows.
     */
    protected void addFieldsBeforeBy() {
        // Do nothing by default
    }

    protected MessageKey getPayerKey() {
        return BankingKeys.Accounts.FROM;
    }

    protected MessageKey getReceiverKey() {
        return BankingKeys.Accounts.TO;
    }

    /**
     * Subclasses can also call this to show a status that does not come from authorization;
     * initialize must have created the label first.
     */
    protected void setStatusLabelText(final String text) {
        statusField.setVisible(true);
        statusLabel.setText(text);
    }

    /**
     * Override to return false to drop the from-account and to-account number rows.
     */
    protected boolean showAccountNumbers() {
        return true;
    }

    /**
     * Override to return false to drop both the by and received-by rows.
     */
    protected boolean showBy() {
        return true;
    }

    /**
     * The transfer amount is used before the transaction amount, so the transaction must be
     * non-null when there is no transfer. A negative amount is shown as its absolute value in the
     * same currency; for example, -25.00 becomes 25.00.
     */
    private CurrencyAmountDTO getAmount() {
        CurrencyAmountDTO currencyAmount;
        if (transfer != null) {
            currencyAmount = transfer.getCurrencyAmount();
        } else {
            currencyAmount = transaction.getCurrencyAmount();
        }
        if (currencyAmount.getAmount().compareTo(BigDecimal.ZERO) < 0) {
            currencyAmount = ModelHelper.currencyAmount(currencyAmount.getCurrency(), currencyAmount.getAmount().abs());
        }
        return currencyAmount;
    }

    private BigDecimal getARate() {
        if (transfer != null) {
            return transfer.getARate();
        }
        return null;
    }

    /**
     * @return The description with linebreaks replaced by breaks
     */
    private String getDescription() {
        String description = transaction == null ? null : transaction.getDescription();
        // Newlines become line breaks through EncodeHelper, which is why the result is added as
        // HTML.
        return EncodeHelper.newLinesToBr(description);
    }

    private BigDecimal getDRate() {
        if (transfer != null) {
            return transfer.getDRate();
        }
        return null;
    }

    @SuppressWarnings("incomplete-switch")
    private List<AccountOwner> getPotentialAuthorizers() {
        BasePaymentData paymentData = (BasePaymentData) data;
        TransactionAuthorizationType authorizationType = paymentData.getAuthorizationType();
        if (authorizationType != null) {
            List<AccountOwner> result = new ArrayList<AccountOwner>();
            switch (authorizationType) {
                case NA:
                    return null;
                case OPERATOR:
                    // Operator transaction. The account owner is the one awaiting auth.
                    AccountVO from = paymentData.getTransaction().getFrom();
                    if (from != null && from.getOwner() instanceof UserVO) {
                        result.add(new OperatorOwner((UserVO) from.getOwner()));
                    }
                    break;
                case LEVEL:
                    PaymentAuthorizationLevelData levelData = paymentData.getAuthorizationLevelData();
                    // The LEVEL case needs authorization level data to be present.
                    if (levelData.isAllowPayer() && transaction.getFrom() != null && transaction.getFrom().getOwner() instanceof UserVO) {
                        result.add(transaction.getFrom().getOwner());
                    }
                    if (levelData.isAllowReceiver() && transaction.getTo() != null && transaction.getTo().getOwner() instanceof UserVO) {
                        result.add(transaction.getTo().getOwner());
                    }
                    if (levelData.isAllowBroker()) {
                        // The placeholder records whether any authorizing brokers exist, which
                        // picks the resolver's message.
                        result.add(new BrokerAccount(CollectionHelper.isNotEmpty(paymentData.getAuthorizingBrokers())));
                    }
                    if (levelData.isAllowAdmin()) {
                        result.add(SystemAccountOwner.instance());
                    }
            }
            return result;
        }
        return null;
    }

    /**
     * The process date exists only for a transfer.
     */
    private DateTime getProcessDate() {
        if (transfer != null) {
            return transfer.getDate();
        }
        return null;
    }

    private DateTime getSubmissionDate() {
        if (transaction == null) {
            // With no transaction, both dates come from the transfer, so they are equal and
            // addDates shows a single Date row.
            return transfer.getDate();
        } else {
            return transaction.getDate();
        }
    }

    private TransactionAuthorizationStatus getTransactionAuthorizationStatus() {
        // Only BasePaymentVO transactions carry an authorization status; for any other transaction
        // no status is shown and the row stays hidden.
        return transaction instanceof BasePaymentVO ? ((BasePaymentVO) transaction).getAuthorizationStatus() : null;
    }

    private String getTransactionNumber() {
        // Like getAmount, this prefers the transfer and needs a transaction when there is no
        // transfer.
        if (transfer != null) {
            return transfer.getTransactionNumber();
        } else {
            return transaction.getTransactionNumber();
        }
    }

    private TransferTypeVO getTransferType() {
        // Same precedence as getTransactionNumber: the transfer's type first, then the
        // transaction's.
        if (transfer != null) {
            return transfer.getType();
        } else {
            return transaction.getType();
        }
    }
}
