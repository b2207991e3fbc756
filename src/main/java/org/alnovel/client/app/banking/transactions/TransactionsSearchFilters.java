/*
 * Adds the account type and direction filters to the transaction search form, binding each field
 * to a property of the query taken from the search data. The base class calls addAccounts and
 * addAfterStatus at its own points while building the form. Each field is created only when its
 * condition holds, so accountTypes and direction may stay null.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public abstract class TransactionsSearchFilters extends BaseTransactionsSearchFilters<TransactionSearchData, TransactionQuery> {

    protected MultiSelectionField<AccountTypeVO> accountTypes;
    protected RadioButtonGroupField<TransferDirection> direction;

    public TransactionsSearchFilters(final TransactionSearchData data) {
        super(data, data.getQuery());
    }

    @Override
    protected void addAccounts() {
        // Only add the account types selection if we have more than one account type
        if (CollectionHelper.size(data.getAccountTypes()) > 1) {
            // With zero or one account type the field is never created and accountTypes stays
            // null, so code using it must check for null first.
            accountTypes = bind(TransactionQuery.ACCOUNT_TYPES, new MultiSelectionField<AccountTypeVO>(message(BankingKeys.Transfers.ACCOUNT)));
            // An empty selection is labelled as the filter not being applied.
            accountTypes.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            accountTypes.setOptions(data.getAccountTypes());
            add(accountTypes);
        }
    }

    @Override
    protected void addAfterStatus() {
        // Restricted operators get no direction filter, which leaves direction null.
        if (addDirection()) {
            direction = bind(TransactionQuery.DIRECTION, new RadioButtonGroupField<TransferDirection>(message(BankingKeys.Accounts.DIRECTION)));
            // Null is the "all" option; the credit and debit labels come from overridable keys, so
            // subclasses can rename them while the option values stay the enum constants.
            direction.setLabelResolver(dir -> {
                MessageKey key;
                if (dir == null) {
                    key = GeneralKeys.Ui.ALL;
                } else if (dir == TransferDirection.CREDIT) {
                    key = getCreditKey();
                } else {
                    key = getDebitKey();
                }
                return message(key);
            });
            // Arrays.asList accepts the null element, giving three options in this order: all,
            // credit, debit.
            direction.setOptions(Arrays.asList(null, TransferDirection.CREDIT, TransferDirection.DEBIT));
            add(direction);
        }
    }

    /**
     * By default only restricted operators lose the direction filter; subclasses may override
     * this.
     */
    protected boolean addDirection() {
        return !LoggedUser.isRestrictedOperator();
    }

    protected MessageKey getCreditKey() {
        return TransferDirection.CREDIT.getMessageKey();
    }

    protected MessageKey getDebitKey() {
        return TransferDirection.DEBIT.getMessageKey();
    }
}
