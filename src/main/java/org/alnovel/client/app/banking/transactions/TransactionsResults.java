/*
 * Builds the result table for a transaction search from the search data it is given. The
 * constructor wires export and row selection, then adds columns in a fixed order: account type,
 * date, optional transaction number, owner columns, description, subclass columns, and amount
 * last. Subclasses shape the table through addOwnerColumns, addOtherColumns and
 * showTransactionNumber, which all run during construction, and through three heading-key hooks
 * read in onBeforeRender. Pages switch the account type and description columns on or off through
 * the two setters.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import java.math.BigDecimal;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.AccountColumn;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.MessageKey;

public class TransactionsResults<VO extends TransactionResultVO> extends DataTable<VO> {

    /**
     * Character limit passed to the truncating label resolver of the description column.
     */
    public static final int MAX_DESCRIPTION_SIZE = 60;

    protected TransactionSearchData data;
    private DataColumn<VO> accountTypeColumn;
    private DataColumn<VO> descriptionColumn;
    private AccountColumn<VO> payerOrReceiver;

    public TransactionsResults(final TransactionSearchData data) {
        this.data = data;
        // Each export format downloads from a path built from the format's internal name, sending
        // the query as the query parameter; the lambda reads data.getQuery() when an export is
        // chosen, not when the table is built.
        setExportFormats(data.getExportFormats(),
                format -> ContentHelper.download("transactions/exportTransactions/" + format.getInternalName(), "query", data.getQuery()));
        // Selecting a row navigates to the details anchor picked for that transaction, passing its
        // id as the id parameter.
        setRecordSelectedListener(trans -> Navigation.push(TransactionsPageAnchor.details(trans), "id", trans.getId()));

        accountTypeColumn = new TextColumn<VO>(BankingKeys.Transfers.ACCOUNT) {
            @Override
            public String resolveText(final VO entity, final int index, final boolean last) {
                // A negative amount marks a debit, so the transfer type's source account type is
                // shown; zero or positive shows the destination. Example: amount -10 shows
                // getFrom(), amount 0 shows getTo().
                final boolean debit = entity.getAmount().compareTo(BigDecimal.ZERO) < 0;
                AccountTypeVO accountType = debit ? entity.getType().getFrom() : entity.getType().getTo();
                return accountType.getName();
            }
        };
        addColumn(accountTypeColumn);

        addColumn(new DateColumn<VO>(BankingKeys.Transactions.DATE, TransactionResultVO.DATE));

        // Called from the constructor, so an override must not depend on subclass fields, which
        // are not yet initialized at this point.
        if (showTransactionNumber()) {
            addColumn(new PropertyColumn<VO>(BankingKeys.Transactions.TRANSACTION_NUMBER, TransactionResultVO.TRANSACTION_NUMBER));
        }
        // The default hook adds the from-or-to column and keeps it in payerOrReceiver; an override
        // that leaves payerOrReceiver null makes onBeforeRender skip the heading update.
        addOwnerColumns();

        descriptionColumn = new PropertyColumn<VO>(GeneralKeys.Ui.DESCRIPTION, TransactionResultVO.DESCRIPTION, new TruncatingLabelResolver(MAX_DESCRIPTION_SIZE));
        addColumn(descriptionColumn);

        // Subclass columns land between description and amount, keeping amount as the last column.
        addOtherColumns();
        final TextColumn<VO> amount = new TextColumn<VO>(BankingKeys.Transactions.AMOUNT) {
            @Override
            public String resolveText(final VO entity, final int index, final boolean last) {
                return ClientFormatter.getInstance().format(entity.getType().getCurrency(), entity.getAmount());
            }
        };
        // Uses the same sign rule as the account column: a negative amount is styled debit, zero
        // or positive is styled credit.
        amount.setStyleNameResolver(input -> BigDecimalHelper.isNegative(input.getAmount()) ? "debit" : "credit");
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
    }

    public void setAccountTypeVisible(boolean visible) {
        accountTypeColumn.setVisible(visible);
    }

    public void setDescriptionVisible(boolean visible) {
        descriptionColumn.setVisible(visible);
    }

    protected void addOtherColumns() {
    }

    protected void addOwnerColumns() {
        payerOrReceiver = new AccountColumn<VO>(BankingKeys.Accounts.FROM_OR_TO, TransactionResultVO.RELATED, TransactionResultVO.RELATED_NAME);
        addColumn(payerOrReceiver);
    }
    /**
     * Heading keys for the payer-or-receiver column: no direction filter gives the neutral
     * from-or-to key, credit gives FROM, and debit gives TO; subclasses may override them.
     */
    protected MessageKey getAnyDirectionKey() {
        return BankingKeys.Accounts.FROM_OR_TO;
    }
    protected MessageKey getCreditKey() {
        return BankingKeys.Accounts.FROM;
    }
    protected MessageKey getDebitKey() {
        return BankingKeys.Accounts.TO;
    }

    @Override
    protected void onBeforeRender() {
        // The payed by or received from column has a direction-aware heading
        if (payerOrReceiver != null) {
            // The direction is read at render time from the query, so the heading follows the
            // current filter; null means both directions, and any non-null direction other than
            // CREDIT gets the debit key.
            TransferDirection direction = data.getQuery().getDirection();
            MessageKey key;
            if (direction == null) {
                key = getAnyDirectionKey();
            } else if (direction == TransferDirection.CREDIT) {
                key = getCreditKey();
            } else {
                key = getDebitKey();
            }
            payerOrReceiver.setHeading(message(key));
        }
    }
    /**
     * The default shows the number column only when the search data reports transaction numbers.
     */
    protected boolean showTransactionNumber() {
        return data.hasTransactionNumber();
    }
}
