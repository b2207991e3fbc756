/*
 * Adds the transaction overview search filters. The from and to account type selectors are created
 * only when more than one account type is available. Each is bound as a single selection to its
 * query property, and an empty option labelled as not applied leaves that filter unset. When the
 * selectors are not created, the fromAccount and toAccount fields stay null, so subclass code
 * reading them must allow for that.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

public abstract class TransactionsOverviewSearchFilters extends BaseTransactionsSearchFilters<TransactionOverviewSearchData, TransactionOverviewQuery> {

    protected SingleSelectionField<AccountTypeVO> fromAccount;
    protected SingleSelectionField<AccountTypeVO> toAccount;

    public TransactionsOverviewSearchFilters(TransactionOverviewSearchData data) {
        super(data, data.getQuery());
    }

    @Override
    protected void addAccounts() {
        // With zero or one account type a selector would offer no real choice, so both filters are
        // skipped.
        if (CollectionHelper.size(data.getAccountTypes()) > 1) {
            fromAccount = bindSingleton(TransactionOverviewQuery.FROM_ACCOUNTS, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT)));
            // Allowing an empty choice lets the user search across every account type on this
            // side.
            fromAccount.setAllowEmpty(true);
            fromAccount.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            fromAccount.setOptions(data.getAccountTypes());
            add(fromAccount);
            toAccount = bindSingleton(TransactionOverviewQuery.TO_ACCOUNTS, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT)));
            toAccount.setAllowEmpty(true);
            toAccount.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            toAccount.setOptions(data.getAccountTypes());
            add(toAccount);
        }
    }
    
    @Override
    protected void addAfterStatus() {
        // Nothing by default
    }
}
