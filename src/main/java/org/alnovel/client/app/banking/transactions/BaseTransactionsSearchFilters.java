/*
 * Base search filter form for transaction queries that builds its fields in a fixed order inside
 * the constructor. The subclass hooks for accounts, status and after-status run first, followed by
 * an optional transaction number field, a period field and a related user field. Each field is
 * bound to a BaseTransactionQuery property. Because the hooks run from this constructor, subclass
 * field initializers have not yet run when they execute, so they should rely on data and query
 * rather than their own fields.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.ITransactionSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.StringHelper;

public abstract class BaseTransactionsSearchFilters<D extends ITransactionSearchData, Q extends BaseTransactionQuery> extends SearchFiltersForm<Q> {

    protected D data;

    protected CheckBoxWrapperField<DatePeriodDTO> period;
    protected CheckBoxWrapperField<UserVO> relatedUser;
    protected Field<String> transactionNumber;

    public BaseTransactionsSearchFilters(final D data, final Q query) {
        super(1, query);
        // data is assigned before the hooks run so that addAccounts(), addStatus() and
        // addAfterStatus() can read it.
        this.data = data;
        addAccounts();
        addStatus();
        addAfterStatus();
        if (data.hasTransactionNumber()) {
            String pattern = data.getTransactionNumberPattern();
            // A blank pattern gives a free text field, and any other pattern gives a field masked
            // by that pattern.
            if (StringHelper.isBlank(pattern)) {
                transactionNumber = new TextField();
            } else {
                transactionNumber = new MaskedField(pattern);
            }
            transactionNumber.setLabel(message(BankingKeys.Transactions.TRANSACTION_NUMBER));
            bind(BaseTransactionQuery.TRANSACTION_NUMBER, transactionNumber);
            add(transactionNumber);
        }
        // Subclasses override addPeriod() or addRelatedUser() to leave a filter out, in which case
        // period or relatedUser stays null.
        if (addPeriod(query)) {
            period = bind(BaseTransactionQuery.PERIOD, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(GeneralKeys.Ui.PERIOD))));
            add(period);
        }
        if (addRelatedUser(query)) {
            relatedUser = bind(BaseTransactionQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(UsersKeys.Users.USER))));
            add(relatedUser);
        }
    }

    protected abstract void addAccounts();

    /**
     * Optional hook for fields that must appear right after the status filter; by default it adds
     * nothing.
     */
    protected void addAfterStatus() {
        // Do nothing
    }

    protected boolean addPeriod(final Q query) {
        return true;
    }

    protected boolean addRelatedUser(final Q query) {
        return true;
    }

    protected abstract void addStatus();

}
