/*
 * Searches transfers across every account the viewer can see. The page first fetches its search
 * data, then builds the filters and result table from it inside the callback. The filters are a
 * transfer overview form whose currency, from-account and to-account choices are narrowed to
 * single selections that write into the query's collection properties. Each search goes to the
 * account RPC service with the query those filters edit. Selecting a row opens the transaction's
 * details page, and export downloads the same query in the chosen format.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.AccountColumn;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;
import org.alnovel.model.Submodules;

/**
 * Searches the transfers of all visible accounts, as administrators and brokers see them
 */
public class AccountHistoriesOverviewPage extends SearchPage<AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO> {

    private final AccountRpcService accountService = AccountRpcService.get();
    /**
     * Stays null until getAccountHistoriesOverviewData answers, so any code that runs before the
     * callback must allow for null.
     */
    private AccountHistoriesOverviewData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, SystemSubmodule.FIELDS);
    }

    /**
     * Returns false while the search data is still loading, and false when the server says not to
     * fetch at once; the first search then waits for the user.
     */
    @Override
    public boolean shouldInitiallyUpdate() {
        return data != null && data.isImmediatelyFetchOverview();
    }

    @Override
    protected void initializeComponents() {
        // Filters and results can only be built once the server data is known, so until this
        // callback runs the page has neither.
        accountService.getAccountHistoriesOverviewData(result -> {
            data = result;
            // The anonymous subclass overrides the binding hooks, turning the multi-valued query
            // properties into single-choice fields.
            initFilters(new TransOverviewSearchFilters<AccountHistoriesOverviewQuery>(data.getQuery(), data) {
                @Override
                protected SingleSelectionField<CurrencyVO> bindCurrency() {
                    final SingleSelectionField<CurrencyVO> currency = new SingleSelectionField<>(message(BankingKeys.Accounts.CURRENCY));
                    // A chosen currency is wrapped in a one-element list, and clearing the field
                    // sets the property to null rather than an empty list. Choosing currency X
                    // stores [X]; clearing it stores null.
                    currency.addChangeHandler(event -> getModel().setCurrencies(
                            currency.getValue() == null ? null : Collections.singletonList(currency.getValue())));
                    return currency;
                }

                @Override
                protected SingleSelectionField<AccountTypeVO> bindFromAccount() {
                    final SingleSelectionField<AccountTypeVO> from = new SingleSelectionField<>(message(BankingKeys.Accounts.FROM));
                    // Account types are stored as a one-element set, not a list as with
                    // currencies; a cleared field again stores null.
                    from.addChangeHandler(event -> getModel().setFromAccounts(
                            from.getValue() == null ? null : Collections.singleton(from.getValue())));
                    return from;
                }

                @Override
                protected SingleSelectionField<AccountTypeVO> bindToAccount() {
                    final SingleSelectionField<AccountTypeVO> to = new SingleSelectionField<>(message(BankingKeys.Accounts.TO));
                    // This mirrors the from-account field: one type in a singleton set, or null
                    // when cleared.
                    to.addChangeHandler(event -> getModel().setToAccounts(to.getValue() == null ? null : Collections.singleton(to.getValue())));
                    return to;
                }

                @Override
                protected CheckBoxWrapperField<UserVO> bindUserBroker(final CheckBoxWrapperField<UserVO> userBrokerField) {
                    // The broker filter is bound to the query's BROKERS property through
                    // bindSingleton.
                    return bindSingleton(AbstractTransQuery.BROKERS, userBrokerField);
                }

                @Override
                protected List<CurrencyVO> getCurrencies() {
                    // The qualified this reads the page's data field that the enclosing callback
                    // has just assigned.
                    return AccountHistoriesOverviewPage.this.data.getCurrencies();
                }
            });
            final DataTable<AccountHistoryOverviewEntryVO> results = new DataTable<>();
            results.addColumn(new PropertyColumn<>(BankingKeys.Transactions.DATE, AccountHistoryOverviewEntryVO.DATE));
            results.addColumn(new AccountColumn<>(BankingKeys.Accounts.FROM, AccountHistoryOverviewEntryVO.FROM, AccountHistoryOverviewEntryVO.FROM_NAME));
            results.addColumn(new AccountColumn<>(BankingKeys.Accounts.TO, AccountHistoryOverviewEntryVO.TO, AccountHistoryOverviewEntryVO.TO_NAME));
            results.addColumn(new PropertyColumn<>(GeneralKeys.Ui.DESCRIPTION, AccountHistoryOverviewEntryVO.DESCRIPTION));
            results.addColumn(new PropertyColumn<>(BankingKeys.Transactions.AMOUNT, AccountHistoryOverviewEntryVO.CURRENCY_AMOUNT));
            // Rows open the transaction details page keyed by the entry's transaction id, not by
            // the entry itself.
            results.setRecordSelectedListener(entry -> Navigation.push(TransactionsPageAnchor.DETAILS, "id", entry.getTransactionId()));
            // The export URL path ends with the format's internal name, and the request carries
            // data.getQuery(), the object the filters were created with.
            results.setExportFormats(data.getExportFormats(), format -> ContentHelper.download("accountHistoriesOverview/export/" + format.getInternalName(),
                    "query", data.getQuery()));
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_HISTORIES));
    }

    @Override
    protected void onSearch(final AccountHistoriesOverviewQuery query, final RpcCallback<Iterable<AccountHistoryOverviewEntryVO>> callback) {
        // asPageCallback adapts the list callback to the paged result the service returns.
        accountService.searchAccountHistoriesOverview(query, asPageCallback(callback));
    }
}
