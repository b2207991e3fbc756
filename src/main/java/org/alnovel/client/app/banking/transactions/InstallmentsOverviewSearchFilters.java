/*
 * Account filters for the installments overview search. The from and to account type selectors are
 * added only when more than one account type is available, and each selector picks at most one
 * type. Nothing extra is added after the status filter.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

public class InstallmentsOverviewSearchFilters extends BaseInstallmentsSearchFilters<InstallmentOverviewSearchData, InstallmentOverviewQuery> {
    protected SingleSelectionField<AccountTypeVO> fromAccount;
    protected SingleSelectionField<AccountTypeVO> toAccount;
    
    public InstallmentsOverviewSearchFilters(InstallmentOverviewSearchData data) {
        super(data, data.getQuery());
    }

    @Override
    protected void addAccounts() {
        // CollectionHelper.size decides visibility: with zero or one account type there is nothing
        // to choose between, so both fields stay null.
        if (CollectionHelper.size(data.getAccountTypes()) > 1) {
            // bindSingleton maps one chosen account type onto a query property that holds a
            // collection of accounts.
            fromAccount = bindSingleton(TransactionOverviewQuery.FROM_ACCOUNTS,
                    new SingleSelectionField<>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT)));
            // An empty choice is allowed and labelled as no filter applied, so the user can search
            // without restricting this side.
            fromAccount.setAllowEmpty(true);
            fromAccount.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            fromAccount.setOptions(data.getAccountTypes());
            add(fromAccount);
            // The to account field is set up exactly like the from field, with the same options,
            // but bound to the other side of the query.
            toAccount = bindSingleton(TransactionOverviewQuery.TO_ACCOUNTS,
                    new SingleSelectionField<>(message(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT)));
            toAccount.setAllowEmpty(true);
            toAccount.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            toAccount.setOptions(data.getAccountTypes());
            add(toAccount);
        }
    }

    @Override
    protected void addAfterStatus() {
        // Nothing to add here
    }
}
