/*
 * Shows transaction overview search results in a table. The columns are the date, an optional
 * transaction number, from and to account columns, a truncated description and a right-aligned
 * amount formatted in the currency of the transaction type. Selecting a row navigates to that
 * transaction's details, and choosing an export format downloads the overview for the current
 * query. Subclasses can relabel or reorder the owner columns through getFromKey, getToKey and
 * swapFromAndTo, and can add columns through addOtherColumns, which runs between the description
 * and the amount.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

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
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

public class TransactionsOverviewResults<VO extends TransactionResultVO> extends DataTable<VO> {
    
    /**
     * Kept as a field so the search page can hide this column when no result has a description.
     */
    private DataColumn<VO> descriptionColumn;

    public TransactionsOverviewResults(TransactionOverviewSearchData data) {
        setRecordSelectedListener(record -> Navigation.push(TransactionsPageAnchor.details(record), "id", record.getId()));
        setExportFormats(data.getExportFormats(), f -> {
            // data.getQuery() is read when an export is chosen, not at construction, so the export
            // reflects the query object at that moment.
            ContentHelper.download("transactions/exportOverview/" + f.getInternalName(), "query", data.getQuery());
        });
        
        // Columns appear in the order they are added, so the order of these calls defines the
        // table layout.
        addColumn(new DateColumn<>(BankingKeys.Authorizations.DATE, TransactionResultVO.DATE));
        if (data.hasTransactionNumber()) {
            addColumn(new PropertyColumn<VO>(BankingKeys.Transactions.TRANSACTION_NUMBER, TransactionResultVO.TRANSACTION_NUMBER));
        }
        // These overridable hooks run inside the superclass constructor, before any subclass field
        // initializers. Overrides must therefore not depend on subclass fields.
        addOwnerColumns();
        descriptionColumn = new PropertyColumn<>(GeneralKeys.Ui.DESCRIPTION, TransactionResultVO.DESCRIPTION, new TruncatingLabelResolver(TransactionsResults.MAX_DESCRIPTION_SIZE));
        addColumn(descriptionColumn);
        addOtherColumns();
        TextColumn<VO> amount = new TextColumn<VO>(BankingKeys.Authorizations.AMOUNT) {
            @Override
            public String resolveText(VO entry, int index, boolean plainText) {
                // The currency comes from each entry's own type, so rows in different currencies
                // are each formatted correctly.
                return ClientFormatter.getInstance().format(entry.getType().getCurrency(), 
                        entry.getAmount());
            }
        };
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
    }
    
    public void setDescriptionVisible(boolean visible) {
        descriptionColumn.setVisible(visible);
    }

    protected void addOtherColumns() {}

    protected void addOwnerColumns() {
        AccountColumn<VO> from = new AccountColumn<VO>(getFromKey(), 
                TransactionResultVO.FROM, TransactionResultVO.FROM_OPERATOR, TransactionResultVO.FROM_NAME);
        AccountColumn<VO> to = new AccountColumn<VO>(getToKey(), 
                TransactionResultVO.TO, TransactionResultVO.TO_OPERATOR, TransactionResultVO.TO_NAME);
        // When a subclass swaps, the to column comes first. For example, a true override gives the
        // order to, then from.
        if (swapFromAndTo()) {
            addColumn(to);
            addColumn(from);
        } else {
            addColumn(from);
            addColumn(to);
        }
    }

    protected MessageKey getFromKey() {
        return BankingKeys.Accounts.FROM;
    }

    protected MessageKey getToKey() {
        return BankingKeys.Accounts.TO;
    }

    protected boolean swapFromAndTo() {
        return false;
    }
}
