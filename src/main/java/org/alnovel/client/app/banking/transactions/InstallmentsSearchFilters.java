/*
 * Installment search filters: an account type filter that allows several types is added only when
 * more than one type exists. After the status filter a direction choice is added, where a null
 * option means all directions.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

public class InstallmentsSearchFilters extends BaseInstallmentsSearchFilters<InstallmentSearchData, InstallmentQuery> {
    public InstallmentsSearchFilters(InstallmentSearchData data) {
        super(data, data.getQuery());
    }

    @Override
    protected void addAccounts() {
        // With zero or one account type, the account filter is skipped.
        if (CollectionHelper.size(data.getAccountTypes()) > 1) {
            // Several account types can be chosen at once, and an empty choice is labelled as no
            // filter applied.
            MultiSelectionField<AccountTypeVO> accountTypes = bind(TransactionQuery.ACCOUNT_TYPES,
                    new MultiSelectionField<>(message(BankingKeys.Transfers.ACCOUNT)));
            accountTypes.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            accountTypes.setOptions(data.getAccountTypes());
            add(accountTypes);
        }
    }

    @Override
    protected void addAfterStatus() {
        // Filter by direction
        RadioButtonGroupField<TransferDirection> direction = bind(TransactionQuery.DIRECTION, new RadioButtonGroupField<>(
                message(BankingKeys.Accounts.DIRECTION)));
        // The resolver labels an empty option with the ALL key, which gives the null option its
        // visible text.
        direction.setLabelResolver(new DefaultEmptyLabelResolver<>(GeneralKeys.Ui.ALL));
        // The null option comes first, so no direction restriction appears first, before credit
        // and debit.
        direction.setOptions(Arrays.asList(null, TransferDirection.CREDIT, TransferDirection.DEBIT));
        add(direction);
    }
}
