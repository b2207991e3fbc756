/*
 * Search page listing accounts with their balance limits. Setup has two phases:
 * initializeComponents creates the query and requests overview data from the account service. Only
 * when that data arrives does initialize build the filters, the results table and the export
 * actions from it. The same query object is bound by the filters, handed to the results and sent
 * with exports, so all three share the same criteria. Searches go to the service through onSearch.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

public class AccountBalanceLimitsOverviewPage extends SearchPage<AccountBalanceLimitsOverviewQuery, AccountBalanceLimitVO> {

    private AccountRpcService accountService = AccountRpcService.get();
    private AccountLimitsOverviewData data;
    private AccountBalanceLimitsOverviewQuery query;
    private AccountBalanceLimitsOverviewResults accountLimits;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        query = new AccountBalanceLimitsOverviewQuery();
        // The callback runs asynchronously, so data stays null until it does. initialize must not
        // run earlier, because the filters, the table and the export formats all read from data.
        accountService.getAccountBalanceLimitsOverviewData(overviewData -> {
            data = overviewData;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_HEADING));
    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(AccountsPageAnchor.ACCOUNT_BALANCE_LIMITS_OVERVIEW);
    }

    @Override
    protected void onSearch(final AccountBalanceLimitsOverviewQuery query, final RpcCallback<Iterable<AccountBalanceLimitVO>> callback) {
        accountService.searchAccountBalanceLimitsOverview(query, asPageCallback(callback));
    }

    private void initialize() {
        final AccountBalanceLimitsOverviewSearchFilters filters = new AccountBalanceLimitsOverviewSearchFilters(query, data);
        initFilters(filters);
        accountLimits = new AccountBalanceLimitsOverviewResults(data);

        CustomizableResults<AccountBalanceLimitsOverviewQuery, AccountBalanceLimitVO> results = new CustomizableResults<AccountBalanceLimitsOverviewQuery, AccountBalanceLimitVO>(query);
        results.registerList(accountLimits);
        results.setRecordSelectedListener(new NavigateOnRecordSelected<AccountBalanceLimitVO>() {
            @Override
            protected String resolveHistoryToken(final AccountBalanceLimitVO record) {
                // Selecting a row navigates to that account's credit limit page, passing the
                // account id as the id parameter.
                return Pages.token(AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT, "id", record.getAccount().getId());
            }
        });

        // Adds one export action per format offered in data. Each action downloads from the export
        // path ending in the format's internal name and sends the current query as the query
        // parameter.
        results.setExportFormats(data.getExportFormats(),
                f -> ContentHelper.download("accountBalanceLimitsOverview/export/" + f.getInternalName(), "query", query));

        initResults(results);
    }

}
